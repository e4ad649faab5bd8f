package com.tordarel.bonnevillesuriton.model;

/**
 * Album entry of les-albums. id is the gallery to open and previewurl a path relative to the
 * site address.
 */
public class AlbumGallery {
    private int id;
    private String name;
    private String titre;
    private String previewurl;

    public AlbumGallery(int id, String name, String titre, String previewurl) {
        this.id = id;
        this.name = name;
        this.titre = titre;
        this.previewurl = previewurl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitre() {
        return titre;
    }

    public String getPreviewurl() {
        return previewurl;
    }
}
