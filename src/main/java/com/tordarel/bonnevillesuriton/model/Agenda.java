/*
 * Plain holder for one agenda event. The seven-argument constructor sets every field, and each
 * field has a getter and a setter. Dates stay as strings; nothing here parses them.
 */
package com.tordarel.bonnevillesuriton.model;

/**
 * Event of the agenda lists, also stored in the table of events. debut and fin use the format
 * "yyyy-MM-dd HH:mm:ss"; an empty fin means the event has no end.
 */
public class Agenda {
    private int id;
    private String datePublication;
    private String img;
    private String titre;
    private String categorie;
    private String debut;
    private String fin;

    /**
     * The argument order matches the field order. Since debut and fin are both Strings, swapping
     * them still compiles.
     */
    public Agenda(int id, String datePublication, String img, String titre, String categorie, String debut, String fin) {
        this.id = id;
        this.datePublication = datePublication;
        this.img = img;
        this.titre = titre;
        this.categorie = categorie;
        this.debut = debut;
        this.fin = fin;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDatePublication() {
        return datePublication;
    }

    public void setDatePublication(String datePublication) {
        this.datePublication = datePublication;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitre() {
        return titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public String getCategorie() {
        return categorie;
    }

    public void setCategorie(String categorie) {
        this.categorie = categorie;
    }

    public String getDebut() {
        return debut;
    }

    public void setDebut(String debut) {
        this.debut = debut;
    }

    /**
     * This may be an empty string, per the class comment, so callers test for that before parsing
     * a date.
     */
    public String getFin() {
        return fin;
    }

    public void setFin(String fin) {
        this.fin = fin;
    }
}
