package com.tordarel.bonnevillesuriton.model;

/**
 * Event of evenement/{id}. debut and fin use the format "yyyy-MM-dd HH:mm:ss".
 */
public class DetailsAgenda {
    private String titre;
    private String debut;
    private String fin;
    private String img;
    private String url_evenement;
    private Organisateur organisateur;
    private Lieu lieu;
    private Detail detail;

    public String getTitre() {
        return titre;
    }

    public String getDebut() {
        return debut;
    }

    public String getFin() {
        return fin;
    }

    public String getImg() {
        return img;
    }

    public String getUrl_evenement() {
        return url_evenement;
    }

    public Organisateur getOrganisateur() {
        return organisateur;
    }

    public Lieu getLieu() {
        return lieu;
    }

    public Detail getDetail() {
        return detail;
    }

    /**
     * Organiser of the event.
     */
    public static class Organisateur {
        private String nom;
        private String telephone;
        private String mail;

        public String getNom() {
            return nom;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getMail() {
            return mail;
        }
    }

    /**
     * Place of the event. nom is HTML; an adresse of a single space means it is unknown.
     */
    public static class Lieu {
        private String nom;
        private String adresse;

        public String getNom() {
            return nom;
        }

        public String getAdresse() {
            return adresse;
        }
    }

    /**
     * Details of the event: the Google Calendar link, the price, the HTML description, the
     * category and the web site.
     */
    public static class Detail {
        private String gcal;
        private String prix;
        private String post_content;
        private String categ;
        private String site;

        public String getGcal() {
            return gcal;
        }

        public String getPrix() {
            return prix;
        }

        public String getPost_content() {
            return post_content;
        }

        public String getCateg() {
            return categ;
        }

        public String getSite() {
            return site;
        }
    }
}
