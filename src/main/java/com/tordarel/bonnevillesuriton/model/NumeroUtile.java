package com.tordarel.bonnevillesuriton.model;

import java.text.Collator;
import java.util.Locale;

/**
 * Useful phone number. A row marked with setToSectionHeader() is the header of its category.
 * The natural order groups the rows by category, the entries without a category ("Autres")
 * last, then sorts them by name.
 */
public class NumeroUtile implements Comparable<NumeroUtile> {
    // French alphabetical order: accented and capital letters sort with their base letter.
    private static final Collator FRENCH = Collator.getInstance(Locale.FRENCH);

    private String nom;
    private String numero;
    private String categorie;
    private boolean sectionHeader;

    public NumeroUtile(String nom, String numero, String categorie) {
        this.nom = nom;
        this.numero = numero;
        this.categorie = categorie;
    }

    public String getNom() {
        return nom;
    }

    public String getNumero() {
        return numero;
    }

    public String getCategorie() {
        return categorie;
    }

    public boolean isSectionHeader() {
        return sectionHeader;
    }

    public void setToSectionHeader() {
        sectionHeader = true;
    }

    @Override
    public int compareTo(NumeroUtile other) {
        boolean noCategory = categorie.isEmpty();
        if (noCategory != other.categorie.isEmpty()) {
            return noCategory ? 1 : -1;
        }
        int result = FRENCH.compare(categorie, other.categorie);
        if (result == 0) {
            result = FRENCH.compare(nom, other.nom);
        }
        return result;
    }
}
