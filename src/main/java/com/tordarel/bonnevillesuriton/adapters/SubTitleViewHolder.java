/*
 * Holds the child row view of an expandable list from the expandablerecyclerview library and sets
 * the text of its subtitle TextView.
 */
package com.tordarel.bonnevillesuriton.adapters;

import android.view.View;
import android.widget.TextView;

import com.tordarel.bonnevillesuriton.R;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class SubTitleViewHolder extends ChildViewHolder {
    private TextView subTitleTextView;

    public SubTitleViewHolder(View itemView) {
        super(itemView);
        // The TextView is looked up once here, so setSubTitletName can be called on every bind
        // without searching the view again.
        subTitleTextView = itemView.findViewById(R.id.subtitle);
    }

    public void setSubTitletName(String name) {
        subTitleTextView.setText(name);
    }
}
