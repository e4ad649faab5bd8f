package com.tordarel.bonnevillesuriton.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.model.Gallery;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

/**
 * Full-screen pager over gallery images. Each page is a PhotoView, so the image can be zoomed.
 */
public class GalleryPreviewAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<Gallery> galleryList;
    private LayoutInflater inflater;

    public GalleryPreviewAdapter(Context context, ArrayList<Gallery> _galleries) {
        this.context = context;
        this.galleryList = _galleries;
        this.inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // One page per Gallery, so an empty list gives an empty pager.
        return galleryList.size(); //--- nbre de pages à charger
    }
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        //—- Injection du layout à afficher dans le container

        View view = this.inflater.inflate(R.layout.gallery_preview_item, container, false);

        Gallery gallery = galleryList.get(position);

        //—- Chargement de l'image de la page
        PhotoView detailArticleImage = view.findViewById(R.id.detail_image);
        String imgUrl = context.getResources().getString(R.string.urlSite)+gallery.getUrl();
        Glide.with(context)
                .load(imgUrl)
                .into(detailArticleImage);
        //—- Ajout au container
        container.addView(view);
        //—- Retour du layout de la page
        return view;
    }
    //—- Suppression d'une page dans le conteneur
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The pager hands back the object returned by instantiateItem, which is the page view, so
        // it can be removed directly.
        container.removeView((View) object);
    }
    //—- Contrôle si l'objet pointé partieent bien
    //—- au gestionnaire de conteneur
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page view itself is the key, so identity is the whole check.
        return object == view;
    }
}
