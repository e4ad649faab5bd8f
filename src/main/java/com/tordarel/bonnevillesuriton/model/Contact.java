/*
 * Fields are only read through getters. With no constructor argument and no setter, each one keeps
 * its null default unless set by reflection, as a JSON deserializer does.
 */
package com.tordarel.bonnevillesuriton.model;

/**
 * Contact details of the town hall, as sent by infos-contact.
 */
public class Contact {
    private String adresse;
    private String fixe;
    private String portable;
    private String mail;
    private String site;
    private String horaire;

    public String getAdresse() {
        return adresse;
    }

    public String getFixe() {
        return fixe;
    }

    public String getPortable() {
        return portable;
    }

    public String getMail() {
        return mail;
    }

    public String getSite() {
        return site;
    }

    public String getHoraire() {
        return horaire;
    }
}
