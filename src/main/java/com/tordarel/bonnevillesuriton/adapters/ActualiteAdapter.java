/*
 * List adapter for news items; each row is inflated from actu_item and shows the item's title and
 * image. The same list object goes to ArrayAdapter and into actuList, so getView reads the list
 * that addAll appends to.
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
import com.tordarel.bonnevillesuriton.model.Actualite;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Classe Adapter pour personnaliser l'affichage des actualités dans la liste des actualités
 */

public class ActualiteAdapter extends ArrayAdapter<Actualite> {
    Context context;

    private ArrayList<Actualite> actuList;

    /**
     * Constructeur
     */
    public ActualiteAdapter(Context context, ArrayList<Actualite> actuList) {
        super(context, 0, actuList);
        this.context = context;
        this.actuList = actuList;
    }

    @Override
    public Actualite getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View viewItem;

        //Inflater le layout 'actu_item'
        viewItem = LayoutInflater.from(context).inflate(R.layout.actu_item,
                parent, false);
        TextView titleActu = viewItem.findViewById(R.id.nameActu);

        ImageView imgActu = viewItem.findViewById(R.id.imgActu);

        // Reads from actuList instead of getItem; both refer to the same list, so the results
        // match.
        Actualite actu = actuList.get(position);

        titleActu.setText(actu.getTitre());

        //On remplit l'image  avec Glide
        if (actu.getImg().equals("")) {
            // An empty image string loads the urlNoActu resource, scaled with fitCenter to fit the
            // view.
            Glide.with(context).load(context.getResources().getString(R.string.urlNoActu)).fitCenter().into(imgActu);
        } else {
            Glide.with(context).load(actu.getImg()).into(imgActu);
        }


        return viewItem;
    }


    public ArrayList<Actualite> getActuList() {
        return actuList;
    }

    @Override
    public void addAll(Collection<? extends Actualite> arrayList) {
        // ArrayAdapter adds into the list given to the constructor, so new items also show up in
        // actuList and getActuList. notifyDataSetChanged then refreshes the attached list view.
        super.addAll(arrayList);
        notifyDataSetChanged();
    }
}
