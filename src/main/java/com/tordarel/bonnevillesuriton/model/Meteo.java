package com.tordarel.bonnevillesuriton.model;

/**
 * Forecast of one day. img is the numeric weather code, degM the minimum and degH the maximum.
 */
public class Meteo {
    private String img;
    private String namD;
    private String date;
    private String degM;
    private String degH;

    public String getImg() {
        return img;
    }

    public String getNamD() {
        return namD;
    }

    public String getDate() {
        return date;
    }

    public String getDegM() {
        return degM;
    }

    public String getDegH() {
        return degH;
    }
}
