/*
 * Holds one elected member as five strings set once in the constructor and read through getters.
 * Nothing here checks or decodes them, so the empty image case and the HTML info are left to the
 * code that displays them.
 */
package com.tordarel.bonnevillesuriton.model;

/**
 * Elected member. info is HTML; an empty image means the local icon is shown.
 */
public class Elu {
    private String nom;
    private String prenom;
    private String info;
    private String image;
    private String poste;

    public Elu(String nom, String prenom, String info, String image, String poste) {
        this.nom = nom;
        this.prenom = prenom;
        this.info = info;
        this.image = image;
        this.poste = poste;
    }

    public String getNom() {
        return nom;
    }

    public String getPrenom() {
        return prenom;
    }

    public String getInfo() {
        return info;
    }

    public String getImage() {
        return image;
    }

    public String getPoste() {
        return poste;
    }
}
