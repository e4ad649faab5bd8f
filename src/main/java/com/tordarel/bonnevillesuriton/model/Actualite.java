/*
 * Holds a news item and its attached gallery images, and carries them as a Parcelable. The gallery
 * starts as an empty list from the field initialiser. The ten-argument constructor and the getter
 * both replace a null with an empty list, so readers get a list. Parcelling writes the list
 * through that getter and reads it back with Gallery.CREATOR, after the eight scalar fields.
 */
package com.tordarel.bonnevillesuriton.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * News item, as sent by liste-actu and stored in the table of news. The service does not send
 * the gallery: its images come from gallery/{container_id} and are attached through the
 * constructor. The gallery list is never null, an item without images holds an empty list.
 */
public class Actualite implements Parcelable {
    private int id;
    private String titre;
    private String img;
    private String detail;
    private String lien;
    private String last_update;
    private boolean contain_shortcode;
    private String type_shortcode;
    private int container_id;
    /**
     * The initialiser runs for both constructors and for the no-argument one.
     */
    private ArrayList<Gallery> galleriesList = new ArrayList<>();

    /**
     * Used by Gson, so that the field initialisers run.
     */
    public Actualite() {
    }

    /**
     * This constructor leaves the gallery as the empty list from the initialiser.
     */
    public Actualite(int id, String titre, String img, String detail, String lien, String last_update, boolean contain_shortcode, String type_shortcode, int container_id) {
        this.id = id;
        this.titre = titre;
        this.img = img;
        this.detail = detail;
        this.lien = lien;
        this.last_update = last_update;
        this.contain_shortcode = contain_shortcode;
        this.type_shortcode = type_shortcode;
        this.container_id = container_id;
    }

    /**
     * galleries may be null: the item then keeps an empty list.
     */
    public Actualite(int id, String titre, String img, String detail, String lien, String last_update, boolean contain_shortcode, String type_shortcode, int container_id, ArrayList<Gallery> galleries) {
        // The nine-argument constructor runs first, so the initialiser's empty list is in place
        // before the null check.
        this(id, titre, img, detail, lien, last_update, contain_shortcode, type_shortcode, container_id);
        if (galleries != null) {
            // The caller's list itself is kept, not a copy, so later changes to that list show in
            // this item.
            this.galleriesList = galleries;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitre() {
        return titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getLien() {
        return lien;
    }

    public void setLien(String lien) {
        this.lien = lien;
    }

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    public boolean isContain_shortcode() {
        return contain_shortcode;
    }

    public void setContain_shortcode(boolean contain_shortcode) {
        this.contain_shortcode = contain_shortcode;
    }

    public String getType_shortcode() {
        return type_shortcode;
    }

    public int getContainer_id() {
        return container_id;
    }

    public void setContainer_id(int container_id) {
        this.container_id = container_id;
    }

    /**
     * The getter is the single read path for the gallery, used by writeToParcel too.
     */
    public ArrayList<Gallery> getGalleriesList() {
        if (galleriesList == null) {
            // A JSON null for the key would otherwise get through.
            galleriesList = new ArrayList<>();
        }
        return galleriesList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in Actualite(Parcel).
        dest.writeInt(id);
        dest.writeString(titre);
        dest.writeString(img);
        dest.writeString(detail);
        dest.writeString(lien);
        dest.writeString(last_update);
        dest.writeByte((byte) (contain_shortcode ? 1 : 0));
        dest.writeString(type_shortcode);
        dest.writeInt(container_id);
        // The list goes through the getter, so it is never written as null. createTypedArrayList
        // on the read side therefore gets a real count; an empty list writes 0 and reads back
        // empty.
        dest.writeTypedList(getGalleriesList());
    }

    protected Actualite(Parcel in) {
        id = in.readInt();
        titre = in.readString();
        img = in.readString();
        detail = in.readString();
        lien = in.readString();
        last_update = in.readString();
        contain_shortcode = in.readByte() != 0;
        type_shortcode = in.readString();
        container_id = in.readInt();
        // Gallery.CREATOR builds each entry in the order written.
        galleriesList = in.createTypedArrayList(Gallery.CREATOR);
    }

    public static final Parcelable.Creator<Actualite> CREATOR = new Parcelable.Creator<Actualite>() {
        @Override
        public Actualite createFromParcel(Parcel in) {
            return new Actualite(in);
        }

        @Override
        public Actualite[] newArray(int size) {
            return new Actualite[size];
        }
    };
}
