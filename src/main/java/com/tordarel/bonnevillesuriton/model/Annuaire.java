/*
 * Holds one directory entry as a set of private fields filled only by the sixteen-argument
 * constructor. The class offers getters and no setters. Coordinates, phone numbers and the
 * postcode stay as strings; this class neither parses nor checks them.
 */
package com.tordarel.bonnevillesuriton.model;

/**
 * Directory entry. titre and adresse are HTML. latitude and longitude are decimal strings; an
 * empty longitude means the entry has no marker.
 */
public class Annuaire {
    private int id;
    private String titre;
    private String categorie;
    private String commune;
    private String type;
    private String image;
    private String lien;
    /**
     * Both coordinates are strings, so converting them to numbers is left to the code that places
     * markers.
     */
    private String latitude;
    private String longitude;
    private String tel;
    private String port;
    private String site;
    private String email;
    private String adresse;
    private String cp;
    private String rue;

    /**
     * Fifteen of the sixteen parameters are Strings and follow the field order. A call that swaps
     * latitude and longitude, or tel and port, compiles without error and stores the values under
     * the wrong names.
     */
    public Annuaire(int id, String titre, String categorie, String commune, String type, String image, String lien, String latitude, String longitude, String tel, String port, String site, String email, String adresse, String cp, String rue) {
        this.id = id;
        this.titre = titre;
        this.categorie = categorie;
        this.commune = commune;
        this.type = type;
        this.image = image;
        this.lien = lien;
        this.latitude = latitude;
        this.longitude = longitude;
        this.tel = tel;
        this.port = port;
        this.site = site;
        this.email = email;
        this.adresse = adresse;
        this.cp = cp;
        this.rue = rue;
    }

    public int getId() {
        return id;
    }

    public String getTitre() {
        return titre;
    }

    public String getCategorie() {
        return categorie;
    }

    public String getCommune() {
        return commune;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getLien() {
        return lien;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        // An empty value here means no marker, per the class comment, so check it before parsing.
        return longitude;
    }

    public String getTel() {
        return tel;
    }

    public String getPort() {
        return port;
    }

    public String getSite() {
        return site;
    }

    public String getEmail() {
        return email;
    }

    public String getAdresse() {
        return adresse;
    }

    public String getCp() {
        return cp;
    }

    public String getRue() {
        return rue;
    }
}
