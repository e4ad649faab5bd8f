/*
 * Feeds AnneeCR year groups and their TitleCR children to an expandable RecyclerView, with
 * cr_section_item rows for the years and cr_item rows for the titles. Group rows get their text
 * through AnneeViewHolder.setAnneeCR. Child rows show the title and forward taps to the
 * ItemCRClickChild given to the constructor.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordarel.bonnevillesuriton.R;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class CRAdapter extends ExpandableRecyclerViewAdapter<AnneeViewHolder, TitreCRViewHolder> {
    private Context context;
    private ItemCRClickChild mListener ;

    public CRAdapter(Context context, List groups, Activity activity) {
        super(groups);
        this.context = context;
        // The activity must implement ItemCRClickChild; if it does not, this cast throws
        // ClassCastException when the adapter is built.
        mListener = (ItemCRClickChild) activity;
    }

    @Override
    public AnneeViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cr_section_item, parent, false);
        return new AnneeViewHolder(view);
    }

    @Override
    public TitreCRViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cr_item, parent, false);
        return new TitreCRViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(TitreCRViewHolder holder, int flatPosition, ExpandableGroup group, final int childIndex) {
        // The group is taken to be an AnneeCR, which is how CRActivity.getListCR builds it, and
        // childIndex is the title's index within that group.
        final TitleCR cr = ((AnneeCR) group).getItems().get(childIndex);
        holder.setTitleCR(cr.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the index within the group, not the flat position, and the
                // item's toString as the key that CRActivity matches against report titles.
                mListener.onCRChildClick(childIndex, group.getItems().get(childIndex).toString());
            }
        });
    }

    @Override
    public void onBindGroupViewHolder(AnneeViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.setAnneeCR(context, group);
    }

    /**
     * The host activity implements this to receive the index and text of a tapped child.
     */
    public interface ItemCRClickChild{ void onCRChildClick(int position, String cr); }
}
