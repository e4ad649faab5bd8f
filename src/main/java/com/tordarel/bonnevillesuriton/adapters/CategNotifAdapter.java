/*
 * Lists notification categories as rows with a name and a switch, and keeps each CategNotif's
 * checked flag in step with its switch, storing 1 for on and 0 for off in the list passed to the
 * constructor so the caller can read the choices back from that same list.
 */
package com.tordarel.bonnevillesuriton.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.model.CategNotif;

import java.util.ArrayList;

public class CategNotifAdapter extends ArrayAdapter<CategNotif> {

    private ArrayList<CategNotif> categList;
    LayoutInflater inflater;
    Context mContext;

    public CategNotifAdapter(@NonNull Context context, ArrayList<CategNotif> categNotifList) {
        super(context, 0, categNotifList);
        this.mContext = context;
        this.categList = categNotifList;
        inflater =(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final View view = inflater.inflate(R.layout.notif_categ_item, null,false);

        TextView categName = view.findViewById(R.id.txCategNotif);
        Switch categSwitch = view.findViewById(R.id.switch_Notif);

        categName.setText(categList.get(position).getTitle());

        // Any checked value other than 1 shows the switch as off.
        if(categList.get(position).getChecked() == 1){
            categSwitch.setChecked(true);
        }else{
            categSwitch.setChecked(false);
        }

        // The listener is attached after the initial setChecked, so filling the row from the model
        // does not write back; position is captured so each switch updates only its own row's
        // item.
        categSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton v, boolean isChecked) {
                if(v.isChecked()){
                    categList.get(position).setChecked(1);
                }else{
                    categList.get(position).setChecked(0);
                }
            }
        });

        return view;
    }
}
