package com.tordarel.bonnevillesuriton.model;

/**
 * Notification sent to this device. date_envoi uses the format "yyyy-MM-dd HH:mm:ss". The list
 * is also saved as JSON in the preferences, where estLue keeps the local read flag.
 */
public class Notification {
    private long id;
    private String nom;
    private String contenu;
    private String date_envoi;
    private int post_id;
    private String post_type;
    private boolean estLue;

    public Notification(long id, String nom, String contenu, String date_envoi, int post_id, String post_type, boolean estLue) {
        this.id = id;
        this.nom = nom;
        this.contenu = contenu;
        this.date_envoi = date_envoi;
        this.post_id = post_id;
        this.post_type = post_type;
        this.estLue = estLue;
    }

    public long getId() {
        return id;
    }

    public String getNom() {
        return nom;
    }

    public String getContenu() {
        return contenu;
    }

    public String getDate_envoi() {
        return date_envoi;
    }

    public int getPost_id() {
        return post_id;
    }

    public String getPost_type() {
        return post_type;
    }

    public boolean isEstLue() {
        return estLue;
    }

    public void setEstLue(boolean estLue) {
        this.estLue = estLue;
    }
}
