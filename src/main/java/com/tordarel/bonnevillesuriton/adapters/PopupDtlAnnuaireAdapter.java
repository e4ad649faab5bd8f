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

/**
 * Popup menu for a directory record. It uses the same label-matching rule as the agenda popup, so
 * the caller's strings must match these literals exactly.
 */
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
        // A new row is inflated each time, so the state applied to one label stays on that row
        // only.
        convertView = inflater.inflate(R.layout.menu_popup_item,parent,false);

        String currentPopupItem = popupList.get(position);
        TextView txTicket = convertView.findViewById(R.id.txItem);
        txTicket.setText(currentPopupItem);

        // Only sharing and calling are disabled. The other dimmed entries remain enabled and still
        // receive taps.
        if ((detailsAnnuaire.getLien().equals("")) && ((txTicket.getText().equals("PARTAGER L'ANNUAIRE")))){
            txTicket.setAlpha(0.5f);
            txTicket.setEnabled(false);
        }
        // Every getter checked here must return a non-null string, because equals is called on it.
        if ((detailsAnnuaire.getTel().equals("")) && ((txTicket.getText().equals("TÉLÉPHONER")))){
            txTicket.setAlpha(0.5f);
            txTicket.setEnabled(false);
        }
        // Missing means exactly one space. An empty address leaves "S'Y RENDRE" at full opacity.
        if ((detailsAnnuaire.getAdresse().equals(" ")) && ((txTicket.getText().equals("S'Y RENDRE")))){
            txTicket.setAlpha(0.5f);
        }
        if ((detailsAnnuaire.getSite().equals("")) && (txTicket.getText().equals("VOIR LE SITE WEB"))){
            txTicket.setAlpha(0.5f);
        }
        if ((detailsAnnuaire.getEmail().equals("")) && (txTicket.getText().equals("ENVOYER UN MAIL"))){
            txTicket.setAlpha(0.5f);
        }
        return convertView;
    }
}
