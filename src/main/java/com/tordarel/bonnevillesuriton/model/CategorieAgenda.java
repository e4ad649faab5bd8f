package com.tordarel.bonnevillesuriton.model;

/**
 * Event category. slug_categ is the value the agenda filters on.
 */
public class CategorieAgenda {
    private String name;
    private String slug_categ;
    private int count;

    public String getName() {
        return name;
    }

    public String getSlug_categ() {
        return slug_categ;
    }

    public int getCount() {
        return count;
    }
}
