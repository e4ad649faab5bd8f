/*
 * Builds a sectioned list of useful numbers in which each NumeroUtile is either a section header
 * or a child entry. getView picks the header or child layout from isSectionHeader(), labels
 * headers with their category and children with their name, and hides a child's divider when it is
 * the last row or when the next row starts a new section. Every item is read through
 * ArrayAdapter's getItem, which indexes the list passed to the constructor.
 */
package com.tordarel.bonnevillesuriton.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.model.NumeroUtile;

import java.util.ArrayList;
import java.util.List;

public class NumUtilesAdapter extends ArrayAdapter<NumeroUtile> {
    LayoutInflater inflater;

    private List<NumeroUtile> listNum;
    private ArrayList<NumeroUtile> numList;

    public NumUtilesAdapter(Context context, List<NumeroUtile> listNum) {
        super(context, 0, listNum);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listNum = listNum;
        // numList keeps its own copy of the starting items; getView reads through getItem instead,
        // so changes made through the adapter are not reflected in numList.
        numList = new ArrayList<>();
        numList.addAll(this.listNum);
    }

    @Override
    public View getView(int position, View convertView,ViewGroup parent) {

        NumeroUtile currentItem = getItem(position);

        // A null item skips all inflation and returns convertView as received, which may be null
        // or a recycled row.
        if (currentItem != null) {

            // Category ? Then we inflate the category layout
            if (currentItem.isSectionHeader()) {
                convertView = inflater.inflate(R.layout.numutiles_section_item, null);
                // A clickable header consumes its own taps, so pressing a header is not reported
                // as a list item click.
                convertView.setClickable(true);
                TextView catnum = convertView.findViewById(R.id.catNum);
                // An empty category is shown under the fallback label "Autres".
                if (currentItem.getCategorie().equals("")){
                    catnum.setText("Autres");
                }
                else {
                    catnum.setText(currentItem.getCategorie());
                }
            } else {
                // Child rows are inflated without a parent, so the layout parameters on
                // numutiles_item's root are not resolved against the list.
                convertView = inflater.inflate(R.layout.numutiles_item, null);
                TextView txnum = convertView.findViewById(R.id.numero);
                View divider = convertView.findViewById(R.id.viewDivider);
                // A child with an empty name falls back to showing its number.
                if (currentItem.getNom().equals("")){
                    txnum.setText(currentItem.getNumero());
                }
                else
                    txnum.setText(currentItem.getNom());

                // To remove the last divider when the last item is a child
                if (getItem(getCount()-1).equals(currentItem))
                    divider.setVisibility(View.GONE);

                // To remove the divider when a child item is at the end of a category
                if (position < getCount()-1){
                    // getPosition returns the first index holding an equal item, and the row after
                    // that index is checked for being a header; e.g. with items [header A, x,
                    // header B], x at position 1 looks at position 2, finds a header, and its
                    // divider is hidden. The surrounding guard skips the last position.
                    if ((getItem(getPosition(currentItem) + 1).isSectionHeader()) && (getItem(position).equals(currentItem))){
                        divider.setVisibility(View.GONE);
                    }
                }
            }
        }
        return convertView;
    }
}
