/*
 * Shows agenda categories as rows with the name and a parenthesized count in two separate text
 * views, dimming categories that have no entries.
 */
package com.tordarel.bonnevillesuriton.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.model.CategorieAgenda;

import java.util.ArrayList;

public class CategoryAgendaAdapter extends ArrayAdapter<CategorieAgenda> {

    Context context;
    private ArrayList<CategorieAgenda> categoryAgendaList;

    public CategoryAgendaAdapter(Context _context, ArrayList<CategorieAgenda> categoryAgendaList) {
        super(_context, 0, categoryAgendaList);
        this.categoryAgendaList = categoryAgendaList;
        this.context = _context;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);

        final View view = inflater.inflate(R.layout.agenda_categ_item, parent, false);

        CategorieAgenda categorie = getItem(pos);

        TextView name = view.findViewById(R.id.txCateg);
        TextView count = view.findViewById(R.id.txCategCount);

        // With a null item both text views keep the layout's defaults.
        if (categorie != null) {

            name.setText(categorie.getName());
            count.setText("("+categorie.getCount()+")");

            // A zero count drops both texts to half opacity, so "(0)" entries stay visible but
            // look inactive; rows with a nonzero count keep the alpha of the freshly inflated
            // layout.
            if(categorie.getCount() == 0){
                name.setAlpha(0.5f);
                count.setAlpha(0.5f);
            }
        }

        return view;
    }
}
