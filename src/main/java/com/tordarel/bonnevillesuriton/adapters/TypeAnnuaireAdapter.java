/*
 * Backs a drop-down selector, such as a Spinner, of directory types, where each TypeAnnuaire is
 * shown as its name followed by its count in parentheses. getView draws the closed selection and
 * getDropDownView draws each entry of the open list; both inflate carte_annuaire_item_type and
 * apply the same labelling rule, and only the drop-down rows are tinted with mainColor. Both read
 * from typeAnnuairesList, the same list object given to ArrayAdapter.
 */
package com.tordarel.bonnevillesuriton.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.model.TypeAnnuaire;

import java.util.ArrayList;

public class TypeAnnuaireAdapter extends ArrayAdapter<TypeAnnuaire> {

    private ArrayList<TypeAnnuaire> typeAnnuairesList;
    Context context;

    public TypeAnnuaireAdapter(Context context, ArrayList<TypeAnnuaire> typeAnnuairesList) {
        super(context, 0, typeAnnuairesList);

        this.typeAnnuairesList = typeAnnuairesList;
        this.context = context;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        convertView = inflater.inflate(R.layout.carte_annuaire_item_type, parent, false);
        TextView txType = convertView.findViewById(R.id.txType);
        // Position indexes the list passed to the constructor, which ArrayAdapter also uses for
        // the row count.
        TypeAnnuaire currentType = typeAnnuairesList.get(position);
        // The label with count is always built but used only when the count is non-zero: e.g. name
        // "Sport" with count 3 gives "Sport (3)", while count 0 shows just "Sport".
        String text = currentType.getName() + " (" + currentType.getCount() + ")";
        if (currentType.getCount() == 0) {
            txType.setText(currentType.getName());
        } else
            txType.setText(text);

        return convertView;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        convertView = inflater.inflate(R.layout.carte_annuaire_item_type, parent, false);
        TextView txType = convertView.findViewById(R.id.txType);
        TypeAnnuaire currentType = typeAnnuairesList.get(position);
        String text = currentType.getName() + " (" + currentType.getCount() + ")";
        // Only drop-down rows get mainColor text, so the closed selection keeps the layout's own
        // text colour.
        txType.setTextColor(context.getResources().getColor(R.color.mainColor));
        if (currentType.getCount() == 0) {
            txType.setText(currentType.getName());
        } else
            txType.setText(text);

        return convertView;
    }
}
