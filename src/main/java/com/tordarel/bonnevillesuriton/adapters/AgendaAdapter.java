/*
 * List adapter for agenda entries. Each row shows the title, the image, and the start date as
 * separate day and month numbers, plus the end date when one is given. Start and end strings are
 * parsed with the yyyy-MM-dd HH:mm:ss pattern and reformatted as two-digit day and month. The end
 * block and its arrow are revealed only for a non-empty end string, and hidden again when the end
 * falls on the same day and month as the start.
 */
package com.tordarel.bonnevillesuriton.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.model.Agenda;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

public class AgendaAdapter extends ArrayAdapter<Agenda> {
    Context context;

    private ArrayList<Agenda> agendaList;


    public AgendaAdapter(Context context, ArrayList<Agenda> agendaList) {
        super(context, 0, agendaList);
        this.context = context;
        this.agendaList = agendaList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        View viewItem;

        //Inflater le layout 'agenda_item'
        viewItem = LayoutInflater.from(context).inflate(R.layout.agenda_item,
                parent, false);
        TextView agendaTitle = viewItem.findViewById(R.id.nameAgenda);
        TextView agendaDateDebutJour = viewItem.findViewById(R.id.jourDebut);
        TextView agendaDateDebutMois = viewItem.findViewById(R.id.moisDebut);
        TextView agendaDateFinJour = viewItem.findViewById(R.id.joursFin);
        TextView agendaDateFinMois = viewItem.findViewById(R.id.moisFin);
        ImageView imgAgenda = viewItem.findViewById(R.id.imgAgenda);
        ImageView ivFleche = viewItem.findViewById(R.id.IvFleche);
        RelativeLayout rvDateFin = viewItem.findViewById(R.id.dateFin);

        Agenda agenda = agendaList.get(position);

        // Both dates start as the current time. If a parse fails, that date and any date not yet
        // parsed keep this value, because the exception is only logged.
        Date simpleDateDebut = new Date();
        Date simpleDateFin = new Date();


        // The input must match this pattern exactly for the parse to succeed.
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.FRANCE);


        // dd and MM pad with zeros, so day 7 of month 3 shows as 07 and 03.
        SimpleDateFormat simpleJour = new SimpleDateFormat("dd", Locale.FRANCE);
        SimpleDateFormat simpleMois = new SimpleDateFormat("MM",Locale.FRANCE);
        try {
            simpleDateDebut = simpleDate.parse(agenda.getDebut());
            simpleDateFin = simpleDate.parse(agenda.getFin());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String jourDebut = simpleJour.format(simpleDateDebut);
        String jourFin = simpleJour.format(simpleDateFin);
        String moisDebut = simpleMois.format(simpleDateDebut);
        String moisFin = simpleMois.format(simpleDateFin);

        agendaTitle.setText(agenda.getTitre());

        //on charge l'img dans imgagenda
        if (agenda.getImg().equals("")) {
            Glide.with(context).load(context.getResources().getString(R.string.urlNoActu)).into(imgAgenda);
        } else {
            Glide.with(context).load(agenda.getImg()).into(imgAgenda);
        }

        agendaDateDebutJour.setText(jourDebut);
        agendaDateDebutMois.setText(moisDebut);

        // Only a non-empty end string reveals the arrow and the end block; otherwise their
        // visibility stays as inflated. An empty end string also makes its parse fail, but the
        // fallback date is never shown.
        if (!agenda.getFin().equals("")) {
            ivFleche.setVisibility(View.VISIBLE);
            rvDateFin.setVisibility(View.VISIBLE);
            agendaDateFinJour.setText(jourFin);
            agendaDateFinMois.setText(moisFin);
            // Compares only the displayed day and month text, so year and time are ignored when
            // deciding that start and end match.
            if (agendaDateDebutJour.getText().equals(agendaDateFinJour.getText()) && agendaDateDebutMois.getText().equals(agendaDateFinMois.getText())) {
                // INVISIBLE keeps the views' space in the row, unlike GONE.
                ivFleche.setVisibility(View.INVISIBLE);
                rvDateFin.setVisibility(View.INVISIBLE);
            }
        }


        return viewItem;
    }

    public ArrayList<Agenda> getAgendaList() {
        return agendaList;
    }

    @Override
    public void addAll(Collection<? extends Agenda> arrayList) {
        // Items are appended to agendaList as well, because ArrayAdapter holds the same list that
        // was given to the constructor.
        super.addAll(arrayList);
        notifyDataSetChanged();
    }
}
