/*
 * Shows gallery photos as rows, one gallery_item per Gallery, each loading its image through Glide
 * from the site base URL in resources joined with the Gallery's path.
 */
package com.tordarel.bonnevillesuriton.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.model.Gallery;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GalleryAdapter extends ArrayAdapter<Gallery> {

    Context context;
    LayoutInflater inflater;
    private ArrayList<Gallery> galleryList = null;

    public GalleryAdapter(Context context, ArrayList<Gallery> photos) {
        super(context, 0, photos);
        this.context = context;
        this.galleryList = photos;
        this.inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        Gallery gallery = galleryList.get(position);

        // Inflated without a parent, so a new view is built on every call and the incoming
        // convertView is replaced.
        convertView = inflater.inflate(R.layout.gallery_item,null);

        ImageView imageView = convertView.findViewById(R.id.IvGallery);

        // For a path p the request goes to urlSite followed directly by p, so the two must join
        // without a missing or doubled separator.
        Glide.with(context)
                .load(context.getResources().getString(R.string.urlSite)+gallery.getUrl())
                .into(imageView);

        return convertView;

    }
}
