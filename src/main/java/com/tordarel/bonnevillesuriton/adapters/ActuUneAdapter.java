/*
 * Feeds a ViewPager with one slide per news item. Each page is inflated from slide_actu1, filled
 * with the item's title and image, tagged with its Actualite, and wired to open AfficheActivity.
 * The tag lets getItemPosition find where a page's item now sits in the list, so after the list
 * changes the pager can keep, move or drop existing pages.
 */
package com.tordarel.bonnevillesuriton.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.activities.AfficheActivity;
import com.tordarel.bonnevillesuriton.model.Actualite;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Classe Adapter pour personnaliser l'affichage des actualités dans un viewpager
 */

public class ActuUneAdapter extends PagerAdapter {
    //Contexte
    private Context context;
    //Inflateur de layout
    private LayoutInflater inflater;
    //liste des actualités
    private ArrayList<Actualite> actuList;

    /**
     * Constructeur
     */
    public ActuUneAdapter(Context context, ArrayList<Actualite> actuList) {
        this.actuList = actuList;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Retourne le nombre d'item que possède le viewpager
     */
    @Override
    public int getCount() {
        return actuList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the inflated views themselves, because instantiateItem returns the same view
        // it adds to the container.
        return object == view;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        //Inflate le layout du viewpager
        View view = inflater.inflate(R.layout.slide_actu1, container, false);
        TextView title;
        ImageView img;
        title = view.findViewById(R.id.titleActu1);
        img = view.findViewById(R.id.imgActu1);

        //on recup l'actu sur l'item en question
        Actualite actu = actuList.get(position);
        title.setText(actu.getTitre());

        // A non-empty image string is loaded centre-cropped; an empty one falls back to the
        // urlNoActu resource.
        if (!actu.getImg().equals("")) {
            try {
                Glide.with(context).load(actu.getImg()).centerCrop().into(img);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Glide.with(context).load(context.getResources().getString(R.string.urlNoActu)).into(img);
        }

        view.setTag(actu);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, AfficheActivity.class);
                // The detail screen receives the id, the tapped position and the whole list. The
                // ArrayList travels as a Serializable extra, so its Actualite elements must be
                // serializable as well.
                intent.putExtra("EXTRA_ID", actuList.get(position).getId());
                intent.putExtra("EXTRA_TITLE", "Actualités à la une");
                intent.putExtra("EXTRA_POS", position);
                intent.putExtra("EXTRA_ACTU", actuList);
                // NEW_TASK is required when startActivity is called from a context that is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });


        // The page must be attached here, since destroyItem later removes this same view from the
        // container.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        Actualite actualite = (Actualite) ((View) object).getTag();
        // indexOf matches through Actualite.equals. A page whose item is no longer found gets
        // POSITION_NONE, so a data-set change rebuilds that page.
        int position = actuList.indexOf(actualite);
        // si l'element est encore dans la liste on recupere sa position
        if (position >= 0) {
            return position;
        } else {
            return POSITION_NONE;
        }
    }
}
