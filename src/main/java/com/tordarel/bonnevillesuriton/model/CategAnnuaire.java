/*
 * Immutable holder for one directory category: the constructor sets all four values once and the
 * getters only read them back, as there is no setter.
 */
package com.tordarel.bonnevillesuriton.model;

/**
 * Directory category, with the number of entries it holds.
 */
public class CategAnnuaire {
    private int id;
    private String name;
    private String slug;
    private int count;

    public CategAnnuaire(int id, String name, String slug, int count) {
        this.id = id;
        this.name = name;
        this.slug = slug;
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public int getCount() {
        return count;
    }
}
