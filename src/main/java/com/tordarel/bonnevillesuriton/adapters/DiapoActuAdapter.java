/*
 * Supplies pages of an image slideshow to a ViewPager, one page per Gallery in the constructor's
 * list. instantiateItem inflates actu_diaporama, loads the image from the site base URL joined
 * with the Gallery's path, tags the page with its Gallery and adds it to the container;
 * destroyItem removes it again. Because each page carries its Gallery, getItemPosition can
 * relocate pages, or drop those whose Gallery left the list, when the pager refreshes.
 */
package com.tordarel.bonnevillesuriton.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.model.Gallery;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class DiapoActuAdapter extends PagerAdapter {
    //—- Propriétés du gestionnaire
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Gallery> galleriesList;

    //—— Constructeur du gestionnaire de pages
    public DiapoActuAdapter(Context context, ArrayList<Gallery> _galleriesList) {
        this.context = context;
        this.galleriesList = _galleriesList;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ArrayList<Gallery> getGalleriesList() {
        return galleriesList;
    }

    @Override
    public int getCount() {
        return galleriesList.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        //—- Injection du layout à afficher dans le container
        View layoutItem = inflater.inflate(R.layout.actu_diaporama, container, false);
        ImageView imageView = layoutItem.findViewById(R.id.ivDiapo);
        Gallery gallery = galleriesList.get(position);

        Glide.with(context)
                .load(context.getResources().getString(R.string.urlSite)+gallery.getUrl())
                .into(imageView);

        // getItemPosition reads this tag later, so every page must be tagged with the Gallery it
        // shows.
        layoutItem.setTag(gallery);
        //—- Ajout au container
        container.addView(layoutItem);
        return layoutItem;
    }

    @Override
    public int getItemPosition(Object object) {
        View view = (View)object;
        Gallery gallery = (Gallery)view.getTag();

        // indexOf matches using Gallery's equals; -1 becomes POSITION_NONE, which tells the
        // ViewPager to destroy that page.
        int position = galleriesList.indexOf(gallery);
        if(position >= 0){
            return position;
        }else{
            return POSITION_NONE;
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page View itself is the key returned by instantiateItem, so identity comparison
        // suffices.
        return object == view;
    }


}
