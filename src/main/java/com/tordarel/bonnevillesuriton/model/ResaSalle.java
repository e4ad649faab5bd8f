/*
 * Bookable room that can be passed between Android components as a Parcelable. writeToParcel
 * writes id, nom and couleur, and CREATOR rebuilds the room through the protected Parcel
 * constructor.
 */
package com.tordarel.bonnevillesuriton.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Room that can be booked, with the colour shown for it.
 */
public class ResaSalle implements Parcelable {
    private int id;
    private String nom;
    private String couleur;

    public ResaSalle(int id, String nom, String couleur) {
        this.id = id;
        this.nom = nom;
        this.couleur = couleur;
    }

    public int getId() {
        return id;
    }

    public String getNom() {
        return nom;
    }

    public String getCouleur() {
        return couleur;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in ResaSalle(Parcel).
        dest.writeInt(id);
        dest.writeString(nom);
        dest.writeString(couleur);
    }

    /**
     * Reads id as an int, then nom and couleur, mirroring writeToParcel. Changing one side alone
     * would swap or misread the fields.
     */
    protected ResaSalle(Parcel in) {
        id = in.readInt();
        nom = in.readString();
        couleur = in.readString();
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Parcelable.Creator<ResaSalle> CREATOR = new Parcelable.Creator<ResaSalle>() {
        @Override
        public ResaSalle createFromParcel(Parcel in) {
            return new ResaSalle(in);
        }

        @Override
        public ResaSalle[] newArray(int size) {
            return new ResaSalle[size];
        }
    };
}
