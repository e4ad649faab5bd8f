/*
 * Receives a whole directory entry as thirteen strings that are only read through getters. With no
 * constructor or setter, each field keeps its null default unless filled by reflection, as a JSON
 * deserializer does, so a key missing from the answer gives null.
 */
package com.tordarel.bonnevillesuriton.model;

/**
 * Full directory entry of fiche-annuaire/{id}. titre, adresse and contenu are HTML.
 */
public class FicheAnnuaire {
    private String titre;
    private String categorie;
    private String responsable;
    private String horaires;
    private String commune;
    /**
     * tel and port are kept as raw strings, with no format or digit check here.
     */
    private String tel;
    private String port;
    private String email;
    private String adresse;
    private String contenu;
    private String image;
    private String lien;
    private String site;

    public String getTitre() {
        return titre;
    }

    public String getCategorie() {
        return categorie;
    }

    public String getResponsable() {
        return responsable;
    }

    public String getHoraires() {
        return horaires;
    }

    public String getCommune() {
        return commune;
    }

    public String getTel() {
        return tel;
    }

    public String getPort() {
        return port;
    }

    public String getEmail() {
        return email;
    }

    public String getAdresse() {
        return adresse;
    }

    public String getContenu() {
        return contenu;
    }

    public String getImage() {
        return image;
    }

    public String getLien() {
        return lien;
    }

    public String getSite() {
        return site;
    }
}
