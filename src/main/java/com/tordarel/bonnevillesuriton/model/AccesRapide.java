/*
 * Holds a quick-access tile's data and carries it between screens as a Parcelable. The constructor
 * sets every field except checked, which starts false. writeToParcel and the Parcel constructor
 * handle all nine fields in one fixed sequence.
 */
package com.tordarel.bonnevillesuriton.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Quick-access tile of the home screen, as sent by the acces-rapide service and stored in the
 * table of quick accesses. checked is screen state only: the service does not send it.
 */
public class AccesRapide implements Parcelable {
    private int menu_id;
    private String titre;
    private int ordre;
    private String type;
    private String type_label;
    private String url;
    private String last_update;
    private int object_id;
    /**
     * The field starts false; only setChecked changes it.
     */
    private boolean checked;

    /**
     * checked is not a parameter, so every object built here starts unchecked.
     */
    public AccesRapide(int menu_id, String titre, int ordre, String type, String type_label, String url, String last_update, int object_id) {
        this.menu_id = menu_id;
        this.titre = titre;
        this.ordre = ordre;
        this.type = type;
        this.type_label = type_label;
        this.url = url;
        this.last_update = last_update;
        this.object_id = object_id;
    }

    public int getMenu_id() {
        return menu_id;
    }

    public void setMenu_id(int menu_id) {
        this.menu_id = menu_id;
    }

    public String getTitre() {
        return titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public int getOrdre() {
        return ordre;
    }

    public void setOrdre(int ordre) {
        this.ordre = ordre;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_label() {
        return type_label;
    }

    public void setType_label(String type_label) {
        this.type_label = type_label;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    public int getObject_id() {
        return object_id;
    }

    public void setObject_id(int object_id) {
        this.object_id = object_id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in AccesRapide(Parcel).
        dest.writeInt(menu_id);
        dest.writeString(titre);
        dest.writeInt(ordre);
        dest.writeString(type);
        dest.writeString(type_label);
        dest.writeString(url);
        dest.writeString(last_update);
        dest.writeInt(object_id);
        // A boolean goes in as one byte: true writes 1 and false writes 0.
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    protected AccesRapide(Parcel in) {
        menu_id = in.readInt();
        titre = in.readString();
        ordre = in.readInt();
        type = in.readString();
        type_label = in.readString();
        url = in.readString();
        last_update = in.readString();
        object_id = in.readInt();
        // Any non-zero byte reads back as true, so the 1 written for true returns true.
        checked = in.readByte() != 0;
    }

    public static final Parcelable.Creator<AccesRapide> CREATOR = new Parcelable.Creator<AccesRapide>() {
        @Override
        public AccesRapide createFromParcel(Parcel in) {
            return new AccesRapide(in);
        }

        @Override
        public AccesRapide[] newArray(int size) {
            return new AccesRapide[size];
        }
    };
}
