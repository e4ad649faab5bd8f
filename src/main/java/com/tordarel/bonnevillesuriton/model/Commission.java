/*
 * Plain holder for one municipal commission. The constructor sets the title, members and head, and
 * the getters return them unchanged. Nothing here decodes the HTML or checks for null.
 */
package com.tordarel.bonnevillesuriton.model;

/**
 * Municipal commission. personne and responsable are HTML; responsable may be null.
 */
public class Commission {
    private String titre;
    private String personne;
    private String responsable;

    public Commission(String titre, String personne, String responsable) {
        this.titre = titre;
        this.personne = personne;
        this.responsable = responsable;
    }

    public String getTitre() {
        return titre;
    }

    public String getPersonne() {
        return personne;
    }

    public String getResponsable() {
        return responsable;
    }
}
