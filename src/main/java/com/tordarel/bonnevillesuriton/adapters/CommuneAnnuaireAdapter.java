/*
 * Feeds a drop-down selector of directory communes. Both the closed selector (getView) and each
 * open-list entry (getDropDownView) inflate carte_annuaire_item_commune and label a commune as its
 * name followed by its count in parentheses, or the bare name when the count is zero; only
 * open-list entries are tinted in the main color. Rows are read by position from the list passed
 * to the constructor.
 */
package com.tordarel.bonnevillesuriton.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.model.CommuneAnnuaire;

import java.util.ArrayList;

public class CommuneAnnuaireAdapter extends ArrayAdapter<CommuneAnnuaire> {

    Context context;
    private ArrayList<CommuneAnnuaire> communeAnnuairesList;

    public CommuneAnnuaireAdapter(Context _context, ArrayList<CommuneAnnuaire> _communeAnnuairesList) {
        super(_context, 0, _communeAnnuairesList);
        this.communeAnnuairesList = _communeAnnuairesList;
        this.context = _context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);

        final View view = inflater.inflate(R.layout.carte_annuaire_item_commune, parent, false);

        TextView tvCommune =  view.findViewById(R.id.txCommune);

        // position must be within the constructor's list, which is indexed directly.
        final CommuneAnnuaire communeAnnuaire = communeAnnuairesList.get(position);

        // For name X and count 5 this gives "X (5)", which is shown only when the count is
        // nonzero.
        String commune = communeAnnuaire.getName() + " (" + communeAnnuaire.getCount() + ")";

        if(communeAnnuaire.getCount() == 0){
            tvCommune.setText(communeAnnuaire.getName());
        }else{
            tvCommune.setText(commune);
        }

        return view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getDropDownView(final int position, View convertView, final ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);

        final View view = inflater.inflate(R.layout.carte_annuaire_item_commune, parent, false);

        TextView tvCommune =  view.findViewById(R.id.txCommune);

        final CommuneAnnuaire communeAnnuaire = communeAnnuairesList.get(position);

        String commune = communeAnnuaire.getName() + " (" + communeAnnuaire.getCount() + ")";

        // Colouring is the only difference from getView, so open-list entries look different from
        // the closed selector.
        tvCommune.setTextColor(context.getResources().getColor(R.color.mainColor));

        if(communeAnnuaire.getCount() == 0){
            tvCommune.setText(communeAnnuaire.getName());
        }else{
            tvCommune.setText(commune);

        }

        return view;
    }

}
