/*
 * Feeds a drop-down selector of directory categories. The closed selector shows getView's row from
 * carte_annuaire_item_categ_select, while each entry of the open list comes from getDropDownView
 * with the carte_annuaire_item_categ layout, tinted in the main color and given an icon chosen by
 * slug. Both label a category as its name plus its count in parentheses, or the bare name when the
 * count is zero. Rows are read by position from the list passed to the constructor.
 */
package com.tordarel.bonnevillesuriton.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.model.CategAnnuaire;

import java.util.ArrayList;

public class CategAnnuaireAdapter extends ArrayAdapter<CategAnnuaire> {

    Context context;
    private ArrayList<CategAnnuaire> categAnnuaireList;

    public CategAnnuaireAdapter(Context _context, ArrayList<CategAnnuaire> _categAnnuaireList) {
        super(_context, 0, _categAnnuaireList);
        this.categAnnuaireList = _categAnnuaireList;
        this.context = _context;
        Log.d("content", context + "");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);
        Log.d("content", context + "");

        final View view = inflater.inflate(R.layout.carte_annuaire_item_categ_select, parent, false);

        final CategAnnuaire categAnnuaire = categAnnuaireList.get(pos);

        TextView tvCateg =  view.findViewById(R.id.txCateg);

        // For a category named Sport with count 3 this yields "Sport (3)"; with count 0 the branch
        // below shows just "Sport".
        String categ = categAnnuaire.getName() + " (" + categAnnuaire.getCount() + ")";

        tvCateg.setText(categ);

        // The text set just above is replaced in both branches, so this test alone decides what is
        // shown.
        if(categAnnuaire.getCount() == 0){
            tvCateg.setText(categAnnuaire.getName());
        }else{
            tvCateg.setText(categ);

        }

        return view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getDropDownView(final int position, View convertView, final ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);

        // The open-list entry uses a different layout from the closed selector, one that carries
        // the icon view.
        final View view = inflater.inflate(R.layout.carte_annuaire_item_categ, parent, false);

        TextView tvCateg =  view.findViewById(R.id.txCateg);

        ImageView ivCateg = view.findViewById(R.id.ivCateg);

        final CategAnnuaire categAnnuaire = categAnnuaireList.get(position);

        String categ = categAnnuaire.getName() + " (" + categAnnuaire.getCount() + ")";

        tvCateg.setText(categ);

        tvCateg.setTextColor(context.getResources().getColor(R.color.mainColor));

        // A zero count also hides the icon, so an empty category shows as text only even though
        // the switch below still assigns it an image.
        if(categAnnuaire.getCount() == 0){
            tvCateg.setText(categAnnuaire.getName());
            ivCateg.setVisibility(View.GONE);
        }else{
            tvCateg.setText(categ);

        }

        // getSlug() must not be null. The slug is lower-cased before matching, so "Sport" and
        // "SPORT" both pick ic_sport; a slug matching none of the cases leaves whatever image the
        // layout declares.
        switch (categAnnuaire.getSlug().toLowerCase()){

            case "associations":
                ivCateg.setImageResource(R.drawable.ic_associations);
                break;
            case "autres":
                ivCateg.setImageResource(R.drawable.ic_autres);
                break;
            case "commerces":
                ivCateg.setImageResource(R.drawable.ic_commerces);
                break;
            case "culture":
                ivCateg.setImageResource(R.drawable.ic_culture);
                break;
            case "enfance-jeunesse":
                ivCateg.setImageResource(R.drawable.ic_enfance_jeunesse);
                break;
            case "entreprises":
                ivCateg.setImageResource(R.drawable.ic_entreprises);
                break;
            case "hebergement":
                ivCateg.setImageResource(R.drawable.ic_hebergement);
                break;
            case "parking":
                ivCateg.setImageResource(R.drawable.ic_parking);
                break;
            case "patrimoine":
                ivCateg.setImageResource(R.drawable.ic_patrimoine);
                break;
            case "piscine":
                ivCateg.setImageResource(R.drawable.ic_piscine);
                break;
            case "restauration":
                ivCateg.setImageResource(R.drawable.ic_restauration);
                break;
            case "sante-social":
                ivCateg.setImageResource(R.drawable.ic_sante_social);
                break;
            case "services-publics":
                ivCateg.setImageResource(R.drawable.ic_services_publics);
                break;
            case "sport":
                ivCateg.setImageResource(R.drawable.ic_sport);
                break;
        }

        return view;
    }

}
