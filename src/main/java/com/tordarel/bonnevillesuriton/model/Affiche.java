package com.tordarel.bonnevillesuriton.model;

/**
 * Page or post shown by affiche/{type}/{id}, with the same fields as a news item. detail is
 * the HTML body.
 */
public class Affiche {
    private int id;
    private String titre;
    private String img;
    private String detail;
    private String lien;
    private String last_update;
    private boolean contain_shortcode;
    private String type_shortcode;
    private int container_id;

    public int getId() {
        return id;
    }

    public String getTitre() {
        return titre;
    }

    public String getImg() {
        return img;
    }

    public String getDetail() {
        return detail;
    }

    public String getLien() {
        return lien;
    }

    public String getLast_update() {
        return last_update;
    }

    public boolean isContain_shortcode() {
        return contain_shortcode;
    }

    public String getType_shortcode() {
        return type_shortcode;
    }

    public int getContainer_id() {
        return container_id;
    }
}
