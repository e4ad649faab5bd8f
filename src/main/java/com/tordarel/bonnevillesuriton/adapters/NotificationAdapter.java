/*
 * Renders each Notification of a list as one notif_item row showing its name, send date and
 * content, and dims the row when the notification has been read. The same list object is handed to
 * ArrayAdapter, which supplies the row count, and kept in notifList, from which getView reads each
 * entry by position.
 */
package com.tordarel.bonnevillesuriton.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.model.Notification;

import java.util.ArrayList;

public class NotificationAdapter extends ArrayAdapter<Notification> {
    private Context context;
    private ArrayList<Notification> notifList;

    public NotificationAdapter(Context context, ArrayList<Notification> notifList) {
        super(context, 0, notifList);

        this.context = context;
        this.notifList = notifList;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused, so no text or
        // alpha from an earlier row can carry over into this one.
        LayoutInflater inflater = LayoutInflater.from(context);
        convertView = inflater.inflate(R.layout.notif_item, parent, false);
        RelativeLayout rl = convertView.findViewById(R.id.notif_item);
        TextView txnotif = convertView.findViewById(R.id.titleNotif);
        TextView txdateNotif = convertView.findViewById(R.id.dateNotif);
        TextView txinfoNotif = convertView.findViewById(R.id.infoNotif);

        Notification notif = notifList.get(position);
        txnotif.setText(notif.getNom());
        txdateNotif.setText(notif.getDate_envoi());
        txinfoNotif.setText(notif.getContenu());
        // Read notifications are drawn at 70% opacity; the else branch sets full opacity
        // explicitly, e.g. isEstLue() false gives alpha 1.
        if (notif.isEstLue())
            rl.setAlpha(0.7f);
        else
            rl.setAlpha(1f);
        return convertView;
    }
}
