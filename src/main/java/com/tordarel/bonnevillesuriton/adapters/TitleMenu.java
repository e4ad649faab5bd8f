/*
 * Represents an expandable group with a title and SubTitle children, as the expandablerecyclerview
 * library expects, plus an image URL string that is only stored and returned.
 */
package com.tordarel.bonnevillesuriton.adapters;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class TitleMenu extends ExpandableGroup<SubTitle> {
private String imageUrl;
    public TitleMenu(String title, List<SubTitle> items, String imageUrl) {
        super(title, items);
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

}
