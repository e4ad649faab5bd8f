/*
 * Child row holder for the expandable list. It looks up its title text and divider views once,
 * when it is built, and later sets the title text whenever it is asked to.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.view.View;
import android.widget.TextView;

import com.tordarel.bonnevillesuriton.R;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

class TitreCRViewHolder extends ChildViewHolder {
    private TextView titleCR;
    private View divider;

    public TitreCRViewHolder(View itemView) {
        super(itemView);
        titleCR = itemView.findViewById(R.id.titleCr);
        divider = itemView.findViewById(R.id.divider);
    }

    public void setTitleCR(String titleCRText) {
        titleCR.setText(titleCRText);
    }
}
