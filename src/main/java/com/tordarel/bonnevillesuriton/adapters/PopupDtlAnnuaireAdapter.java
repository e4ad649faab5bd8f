/*
 * Lists the actions of a directory entry's popup menu, one menu_popup_item row per label, and
 * greys out actions whose target field is empty in the FicheAnnuaire given to the constructor.
 * Rows are matched by their exact displayed text, so each label string here must equal the one
 * supplied in popupList for its check to apply.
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
import com.tordarel.bonnevillesuriton.model.FicheAnnuaire;

import java.util.ArrayList;

public class PopupDtlAnnuaireAdapter extends ArrayAdapter<String> {
    private Context context;
    private ArrayList<String> popupList;
    private FicheAnnuaire detailsAnnuaire;

    public PopupDtlAnnuaireAdapter(Context context, ArrayList<String> popupList, FicheAnnuaire detailsAnnuaire) {
        super(context,0,popupList);

        this.context = context;
        this.popupList = popupList;
        this.detailsAnnuaire = detailsAnnuaire;
    }

    @NonNull
    @Override
    public View getView(int position,  @Nullable View convertView,@NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        convertView = inflater.inflate(R.layout.menu_popup_item,parent,false);

        // Labels are read from popupList, the same list object handed to ArrayAdapter, so
        // positions line up with the adapter's count.
        String currentPopupItem = popupList.get(position);
        TextView txItem = convertView.findViewById(R.id.txItem);
        txItem.setText(currentPopupItem);

        // Only share and call are disabled as well as dimmed to half opacity; the address, website
        // and mail checks below only lower the alpha.
        if ((detailsAnnuaire.getLien().equals("")) && ((txItem.getText().equals("PARTAGER L'ANNUAIRE")))){
            txItem.setAlpha(0.5f);
            txItem.setEnabled(false);
        }
        if ((detailsAnnuaire.getTel().equals("")) && ((txItem.getText().equals("TÉLÉPHONER")))){
            txItem.setAlpha(0.5f);
            txItem.setEnabled(false);
        }
        // The address is treated as missing only when it is exactly one space, so an empty string
        // "" keeps this row at full opacity.
        if ((detailsAnnuaire.getAdresse().equals(" ")) && ((txItem.getText().equals("S'Y RENDRE")))){
            txItem.setAlpha(0.5f);
        }
        if ((detailsAnnuaire.getSite().equals("")) && (txItem.getText().equals("VOIR LE SITE WEB"))){
            txItem.setAlpha(0.5f);
        }
        if ((detailsAnnuaire.getEmail().equals("")) && (txItem.getText().equals("ENVOYER UN MAIL"))){
            txItem.setAlpha(0.5f);
        }
        return convertView;
    }
}
