package com.tordarel.bonnevillesuriton.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordarel.bonnevillesuriton.R;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

/**
 * Group row of the drawer menu. The arrow rotation shows whether the group is open, and the
 * arrow is hidden for a group without submenus.
 */
public class TitleViewHolder extends GroupViewHolder {

    private TextView titleName;
    private ImageView arrow;

    public TitleViewHolder(View itemView) {
        super(itemView);
        titleName = (TextView) itemView.findViewById(R.id.titleMenu);
        arrow = (ImageView) itemView.findViewById(R.id.arrowMenu);
    }

    public void setGenreTitle(Context cntx, ExpandableGroup genre) {
        titleName.setText(genre.getTitle());
        arrow.setVisibility(genre.getItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void expand() {
        // 270 degrees marks an open group and 90 a closed one, as in the other expandable lists.
        arrow.setRotation(270);
    }

    @Override
    public void collapse() {
        arrow.setRotation(90);
    }
}
