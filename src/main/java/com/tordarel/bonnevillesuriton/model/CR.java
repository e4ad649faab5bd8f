package com.tordarel.bonnevillesuriton.model;

/**
 * Council report: its title, the address of the document and its year.
 */
public class CR {
    private String titre;
    private String url;
    private String annee;

    public CR(String titre, String url, String annee) {
        this.titre = titre;
        this.url = url;
        this.annee = annee;
    }

    public String getTitre() {
        return titre;
    }

    public String getUrl() {
        return url;
    }

    public String getAnnee() {
        return annee;
    }
}
