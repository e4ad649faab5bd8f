/*
 * Lists the actions of an agenda event's popup menu, one menu_popup_item row per label, and greys
 * out actions whose target data is empty in the DetailsAgenda given to the constructor. Each check
 * matches the row by its exact displayed text, so a label in popupList that differs from the
 * strings here leaves that action at full opacity and enabled.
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
import com.tordarel.bonnevillesuriton.model.DetailsAgenda;

import java.util.ArrayList;

public class PopupDtlAgendaAdapter extends ArrayAdapter<String> {
    private Context context;
    private ArrayList<String> popupList;
    private DetailsAgenda detailsAgenda;

    public PopupDtlAgendaAdapter(Context context, ArrayList<String> popupList, DetailsAgenda detailsAgenda) {
        super(context,0,popupList);

        this.context = context;
        this.popupList = popupList;
        this.detailsAgenda = detailsAgenda;
    }

    @NonNull
    @Override
    public View getView(int position,  @Nullable View convertView,@NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        convertView = inflater.inflate(R.layout.menu_popup_item,parent,false);

        // Labels are read from popupList, the same list object handed to ArrayAdapter for the row
        // count.
        String currentPopupItem = popupList.get(position);
        TextView txItem = convertView.findViewById(R.id.txItem);
        txItem.setText(currentPopupItem);

        // Share and call are dimmed to half opacity and also disabled when the event URL or the
        // organiser's phone is empty; the other four checks below only dim the row and leave it
        // enabled.
        if ((detailsAgenda.getUrl_evenement().equals("")) && ((txItem.getText().equals("PARTAGER L'ARTICLE")))){
            txItem.setAlpha(0.5f);
            txItem.setEnabled(false);
        }
        if ((detailsAgenda.getOrganisateur().getTelephone().equals("")) && ((txItem.getText().equals("TÉLÉPHONER")))){
            txItem.setAlpha(0.5f);
            txItem.setEnabled(false);
        }
        // The address counts as missing only when it equals a single space, e.g. an empty address
        // "" leaves this row at full opacity.
        if ((detailsAgenda.getLieu().getAdresse().equals(" ")) && ((txItem.getText().equals("SE RENDRE À L'ÉVÈNEMENT")))){
            txItem.setAlpha(0.5f);
        }
        if ((detailsAgenda.getDetail().getSite().equals("")) && (txItem.getText().equals("VOIR LE SITE WEB"))){
            txItem.setAlpha(0.5f);
        }
        if ((detailsAgenda.getOrganisateur().getMail().equals("")) && (txItem.getText().equals("ENVOYER UN MAIL"))){
            txItem.setAlpha(0.5f);
        }
        if ((detailsAgenda.getDetail().getGcal().equals("")) && (txItem.getText().equals("AJOUTER AU CALENDRIER"))){
            txItem.setAlpha(0.5f);
        }
        return convertView;
    }
}
