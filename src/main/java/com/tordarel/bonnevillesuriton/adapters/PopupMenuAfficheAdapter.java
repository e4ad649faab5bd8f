/*
 * Shows a plain popup menu in which each string in the list becomes the text of one
 * menu_popup_item row, with no per-row styling. The same list object is passed to ArrayAdapter,
 * which supplies the count, and kept in popupList, from which getView reads each label.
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

import java.util.ArrayList;

public class PopupMenuAfficheAdapter extends ArrayAdapter<String> {
    private Context context;
    private ArrayList<String> popupList;

    public PopupMenuAfficheAdapter(Context context, ArrayList<String> popupList) {
        super(context,0,popupList);

        this.context = context;
        this.popupList = popupList;
    }

    @NonNull
    @Override
    public View getView(int position,  @Nullable View convertView,@NonNull ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so each row starts from
        // the layout's defaults.
        LayoutInflater inflater = LayoutInflater.from(context);
        convertView = inflater.inflate(R.layout.menu_popup_item,parent,false);

        String currentPopupItem = popupList.get(position);
        TextView txItem = convertView.findViewById(R.id.txItem);
        txItem.setText(currentPopupItem);

        return convertView;
    }
}
