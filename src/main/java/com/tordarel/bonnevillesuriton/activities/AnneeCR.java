/*
 * An expandable group whose title is a year string, as CRActivity builds it, and whose children
 * are the TitleCR entries listed under that year.
 */
package com.tordarel.bonnevillesuriton.activities;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

class AnneeCR extends ExpandableGroup<TitleCR> {

    public AnneeCR(String title, List<TitleCR> items) { super(title, items); }
}
