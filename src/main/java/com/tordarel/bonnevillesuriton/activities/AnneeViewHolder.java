/*
 * Holds the header row of one year group in the expandable report list. CRAdapter creates it from
 * cr_section_item and calls setAnneeCR each time it binds a group.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.utils.Colors;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

class AnneeViewHolder extends GroupViewHolder {
    private TextView anneeCR;
    private RelativeLayout crSection;

    public AnneeViewHolder(View itemView) {
        super(itemView);
        anneeCR = itemView.findViewById(R.id.anneeCr);
        crSection = itemView.findViewById(R.id.crSection);
        // The background is mainColor passed through Colors.darker with factor 0.5f. It is set
        // once per holder, so recycled headers keep it.
        crSection.setBackgroundColor(Colors.darker(ContextCompat.getColor(itemView.getContext(), R.color.mainColor), 0.5f));
    }

    public void setAnneeCR(Context context, ExpandableGroup group) {

        // Only AnneeCR groups set the text; any other group leaves the text that the recycled row
        // last showed.
        if (group instanceof AnneeCR) {
            anneeCR.setText((group.getTitle()));
        }
    }
}
