/*
 * List adapter for photo albums. Each row is inflated from album_item and shows the album's title
 * and a preview image, whose address is built from the site base string plus the album's preview
 * path.
 */
package com.tordarel.bonnevillesuriton.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.model.AlbumGallery;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AlbumAdapter extends ArrayAdapter<AlbumGallery> {
    Context context;

    private ArrayList<AlbumGallery> albumGallList;


    public AlbumAdapter(Context context, ArrayList<AlbumGallery> albumGallList) {
        super(context, 0, albumGallList);
        this.context = context;
        this.albumGallList = albumGallList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View viewItem;

        //Inflater le layout 'album_item'
        viewItem = LayoutInflater.from(context).inflate(R.layout.album_item,
                parent,false);

        AlbumGallery albumGallery = albumGallList.get(position);
        TextView albumTitle = viewItem.findViewById(R.id.nameAlbum);
        ImageView imgAlbum = viewItem.findViewById(R.id.imgAlbum);

        albumTitle.setText(albumGallery.getTitre());
        // The preview path is appended to the urlSite resource, so it must be relative to that
        // base; a null preview would be joined as the text "null".
        String url = context.getResources().getString(R.string.urlSite) + albumGallery.getPreviewurl();
        // fitCenter scales the whole preview to fit inside the image view without cropping.
        Glide.with(context).load(url).fitCenter().into(imgAlbum);




        return viewItem;
    }
}
