/*
 * Shows a list of room reservations as resasalle_item rows, each carrying only the reservation's
 * name.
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
import com.tordarel.bonnevillesuriton.model.ResaSalle;

import java.util.ArrayList;

public class ResaSalleAdapter extends ArrayAdapter<ResaSalle> {
    private Context mContext;

    public ResaSalleAdapter(Context mContext, ArrayList<ResaSalle> resaList) {
        super(mContext,0,resaList);

        this.mContext = mContext;
    }

    @NonNull
    @Override
    public View getView(int position,  @Nullable View convertView,@NonNull ViewGroup parent) {
        // Each call inflates a new row rather than reusing convertView.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        convertView = inflater.inflate(R.layout.resasalle_item,parent,false);

        // getItem indexes the list passed to the constructor, so the rows follow items added or
        // removed through the adapter's own methods.
        ResaSalle currentResa = getItem(position);
        TextView txNomResa = convertView.findViewById(R.id.txNomResa);
        txNomResa.setText(currentResa.getNom());

        return convertView;
    }
}
