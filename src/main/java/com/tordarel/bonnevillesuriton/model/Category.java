/*
 * Carries one post of a category list between Android components as a Parcelable. writeToParcel
 * flattens the five fields, and CREATOR rebuilds a Category through the protected Parcel
 * constructor.
 */
package com.tordarel.bonnevillesuriton.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Post of a category list. titre and detail are HTML; an empty img means the placeholder image.
 */
public class Category implements Parcelable {
    private int id;
    private String titre;
    private String img;
    private String detail;
    private String lien;

    public Category(int id, String titre, String img, String detail, String lien) {
        this.id = id;
        this.titre = titre;
        this.img = img;
        this.detail = detail;
        this.lien = lien;
    }

    public int getId() {
        return id;
    }

    public String getTitre() {
        return titre;
    }

    public String getImg() {
        return img;
    }

    public String getDetail() {
        return detail;
    }

    public String getLien() {
        return lien;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in Category(Parcel).
        dest.writeInt(id);
        dest.writeString(titre);
        dest.writeString(img);
        dest.writeString(detail);
        dest.writeString(lien);
    }

    /**
     * Reads id as an int first, then the four strings. Changing the order on only one side would
     * shift every later field.
     */
    protected Category(Parcel in) {
        id = in.readInt();
        titre = in.readString();
        img = in.readString();
        detail = in.readString();
        lien = in.readString();
    }

    /**
     * Android looks this field up by name when unparcelling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
