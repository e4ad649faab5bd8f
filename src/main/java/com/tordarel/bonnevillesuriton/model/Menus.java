/*
 * Mutable record for one drawer-menu entry. The constructor takes all eight values, and every
 * field has both a getter and a setter, so an entry can be built whole or updated one field at a
 * time.
 */
package com.tordarel.bonnevillesuriton.model;

/**
 * Entry of the drawer menu, also stored in the table of menus. parent is 0 for a top-level
 * entry, else the id of its top-level entry.
 */
public class Menus {
    private int id;
    private String titre;
    /**
     * Example: if a top-level entry has id 12, its sub-entries hold parent 12 and the entry itself
     * holds 0. Nothing here checks that the parent id exists.
     */
    private int parent;
    /**
     * Position among sibling entries; this class never sorts by it.
     */
    private int ordre;
    private String type;
    private String type_label;
    private String url;
    private int object_id;

    public Menus(int id, String titre, int parent, int ordre, String type, String type_label, String url, int object_id) {
        this.id = id;
        this.titre = titre;
        this.parent = parent;
        this.ordre = ordre;
        this.type = type;
        this.type_label = type_label;
        this.url = url;
        this.object_id = object_id;
    }

    public int getId() {
        return id;
    }

    /**
     * Setters change the object in place, so every holder of this reference sees the new value.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getTitre() {
        return titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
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

    public int getObject_id() {
        return object_id;
    }

    public void setObject_id(int object_id) {
        this.object_id = object_id;
    }
}
