package com.tordarel.bonnevillesuriton.model;

import java.util.ArrayList;

/**
 * Album list of les-albums/{id}. The gallery is never null, an album without entries holds an
 * empty list.
 */
public class Album {
    private ArrayList<AlbumGallery> gallery = new ArrayList<>();

    public ArrayList<AlbumGallery> getGallery() {
        if (gallery == null) {
            gallery = new ArrayList<>();
        }
        return gallery;
    }
}
