/*
 * Carries one gallery image between Android components as a Parcelable. writeToParcel writes pid
 * and then the three strings, and CREATOR rebuilds the object through the protected Parcel
 * constructor.
 */
package com.tordarel.bonnevillesuriton.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of a gallery. url is a path relative to the site address (urlSite).
 */
public class Gallery implements Parcelable {
    private int pid;
    private String filename;
    private String alt_text;
    private String url;

    public Gallery(int pid, String filename, String alt_text, String url) {
        this.pid = pid;
        this.filename = filename;
        this.alt_text = alt_text;
        this.url = url;
    }

    public int getPid() {
        return pid;
    }

    public String getFilename() {
        return filename;
    }

    public String getAlt_text() {
        return alt_text;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in Gallery(Parcel).
        dest.writeInt(pid);
        dest.writeString(filename);
        dest.writeString(alt_text);
        dest.writeString(url);
    }

    /**
     * Reads pid as an int, then filename, alt_text and url. The order must match writeToParcel, or
     * each string lands in the wrong field.
     */
    protected Gallery(Parcel in) {
        pid = in.readInt();
        filename = in.readString();
        alt_text = in.readString();
        url = in.readString();
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Parcelable.Creator<Gallery> CREATOR = new Parcelable.Creator<Gallery>() {
        @Override
        public Gallery createFromParcel(Parcel in) {
            return new Gallery(in);
        }

        @Override
        public Gallery[] newArray(int size) {
            return new Gallery[size];
        }
    };
}
