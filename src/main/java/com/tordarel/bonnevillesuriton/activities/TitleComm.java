/*
 * Expandable group of PersComm items under a title, which it passes to ExpandableGroup, plus an
 * image URL kept alongside.
 */
package com.tordarel.bonnevillesuriton.activities;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

class TitleComm extends ExpandableGroup<PersComm> {

    private String imageUrl;

    public TitleComm(String title, List<PersComm> items, String imageUrl) {
        super(title, items);
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
