package com.tordarel.bonnevillesuriton.adapters;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Submenu entry of the drawer menu. toString() returns the name, which the menu hands to the
 * click listener as the entry's title.
 */
public class SubTitle implements Parcelable {
    private String name;

    public SubTitle(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    protected SubTitle(Parcel in) {
        name = in.readString();
    }

    public static final Parcelable.Creator<SubTitle> CREATOR = new Parcelable.Creator<SubTitle>() {
        @Override
        public SubTitle createFromParcel(Parcel in) {
            return new SubTitle(in);
        }

        @Override
        public SubTitle[] newArray(int size) {
            return new SubTitle[size];
        }
    };
}
