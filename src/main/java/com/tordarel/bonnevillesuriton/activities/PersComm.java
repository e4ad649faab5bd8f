/*
 * Carries a name and a text as one value that can be written into and rebuilt from an Android
 * Parcel. writeToParcel writes name then texte. The Parcel constructor reads them back in that
 * order, so the two must change together.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.os.Parcel;
import android.os.Parcelable;

class PersComm implements Parcelable {
    private String name;
    private String texte;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTexte() {
        return texte;
    }

    public void setTexte(String texte) {
        this.texte = texte;
    }

    public PersComm(String nom, String texte) {
        this.name = nom;
        this.texte = texte;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(texte);
    }

    /**
     * The read order must mirror writeToParcel exactly, or name and texte come back swapped.
     */
    protected PersComm(Parcel in) {
        name = in.readString();
        texte = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<PersComm> CREATOR = new Parcelable.Creator<PersComm>() {
        @Override
        public PersComm createFromParcel(Parcel in) {
            return new PersComm(in);
        }

        @Override
        public PersComm[] newArray(int size) {
            return new PersComm[size];
        }
    };
}
