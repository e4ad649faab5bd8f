/*
 * Group header holder for the expandable list. setTitleComm fills the header title from a group,
 * and the library's expand and collapse callbacks turn the arrow image to fixed angles.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordarel.bonnevillesuriton.R;
import com.bumptech.glide.Glide;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

class TitreViewHolder extends GroupViewHolder {

    private TextView titleName;
    private ImageView arrow;

    public TitreViewHolder(View itemView) {
        super(itemView);
        titleName = itemView.findViewById(R.id.titleCommission);
        arrow = itemView.findViewById(R.id.arrow);
    }

    public void setTitleComm(Context cntx, ExpandableGroup group) {
        // Only TitleComm groups are displayed; any other ExpandableGroup leaves the title view
        // untouched, so a recycled row keeps its previous text.
        if (group instanceof TitleComm) {
            titleName.setText(group.getTitle());
            TitleComm titleComm = (TitleComm) group;
            // Null or empty image URLs skip the Glide request entirely.
            if (titleComm.getImageUrl() != null && !titleComm.getImageUrl().isEmpty()){
                Glide.with(cntx).load(titleComm.getImageUrl());
            }

        }

    }

    @Override
    public void expand(){
        // Rotation is absolute: expanded is 270 degrees and collapsed is 90, so calling either one
        // twice changes nothing.
        arrow.setRotation(270);
    }

    @Override
    public void collapse(){
        arrow.setRotation(90);
    }


    /*
     * Methode pour animer la fleche
     */
    private void animateExpand() {
        // Rotates from 90 to 0 degrees around the view centre (0.5 of its own width and height)
        // over 300 ms. Fill-after keeps the final angle once the animation ends.
        RotateAnimation rotate = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        arrow.setAnimation(rotate);
    }
    private void animateCollapse() {
        RotateAnimation rotate = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        arrow.setAnimation(rotate);
    }
}
