/*
 * Shows directory entries as list rows: getView builds each row from the Annuaire at that
 * position, turning its HTML title into styled text and loading its image through Glide, with a
 * placeholder URL from string resources when the entry has no image.
 */
package com.tordarel.bonnevillesuriton.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.model.Annuaire;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AnnuaireAdapter extends ArrayAdapter<Annuaire> {

    Context context;
    private ArrayList<Annuaire> annuaireList;

    public AnnuaireAdapter(Context _context, ArrayList<Annuaire> _annuaireList) {
        // Resource id 0 is passed because getView is overridden and inflates annuaire_item itself.
        super(_context, 0, _annuaireList);
        this.context = _context;
        this.annuaireList = _annuaireList;
    }


    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);

        final View view = inflater.inflate(R.layout.annuaire_item, parent, false);

        final Annuaire annuaire = annuaireList.get(pos);

        TextView tvTitle = view.findViewById(R.id.titleArtisan);
        ImageView ivAnnuaire = view.findViewById(R.id.imgAnnuaire);

        tvTitle.setText(Html.fromHtml(annuaire.getTitre()));

        // getImage() must not be null, since equals is called on it; an empty value switches to
        // the placeholder, which is center-cropped, while real images are fit-centered.
        if(annuaire.getImage().equals("")){
            Glide.with(context)
                    .load(context.getResources().getString(R.string.urlNoActu))
                    .centerCrop()
                    .into(ivAnnuaire);
        }else{
            Glide.with(context)
                    .load(annuaire.getImage())
                    .fitCenter()
                    .into(ivAnnuaire);
        }

        return view;
    }

}
