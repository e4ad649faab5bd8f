/*
 * Wraps one report title as a Parcelable, so it can go into a Bundle or Intent; the title string
 * is the only state parcelled.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Report title shown under its year. toString() returns the title, which the list hands to the
 * click listener.
 */
class TitleCR implements Parcelable {
    private String title;

    public TitleCR(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
    }

    /**
     * Reads back what writeToParcel wrote; both must handle the same fields in the same order.
     */
    protected TitleCR(Parcel in) {
        title = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling.
     */
    public static final Parcelable.Creator<TitleCR> CREATOR = new Parcelable.Creator<TitleCR>() {
        @Override
        public TitleCR createFromParcel(Parcel in) {
            return new TitleCR(in);
        }

        @Override
        public TitleCR[] newArray(int size) {
            return new TitleCR[size];
        }
    };
}
