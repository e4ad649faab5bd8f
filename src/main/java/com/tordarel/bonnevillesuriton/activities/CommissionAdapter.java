/*
 * Feeds a two-level RecyclerView through the expandable-recyclerview library: each group is a
 * TitleComm shown with commission_item, and its PersComm children are shown with
 * commission_expandable_item. Child clicks are passed back to the hosting activity through
 * ItemCommClickChild.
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

public class CommissionAdapter extends ExpandableRecyclerViewAdapter<TitreViewHolder, PersViewHolder> {


    private Context context;
    private ItemCommClickChild mListener;

    /**
     * CommissionsActivity implements this to receive child clicks.
     */
    public interface ItemCommClickChild {
        void onCommChildClick(int pPosition);
    }

    public CommissionAdapter(final Context pContext, final List pTitle, final Activity pActivity) {
        super(pTitle);
        this.context = pContext;
        // The activity must implement ItemCommClickChild, or this cast throws ClassCastException.
        mListener = (ItemCommClickChild) pActivity;
    }

    @Override
    public TitreViewHolder onCreateGroupViewHolder(final ViewGroup pParent, final int pViewType) {
        View groupView = LayoutInflater.from(pParent.getContext())
                .inflate(R.layout.commission_item, pParent, false);
        return new TitreViewHolder(groupView);
    }

    @Override
    public PersViewHolder onCreateChildViewHolder(final ViewGroup pParent, final int pViewType) {
        View itemView = LayoutInflater.from(pParent.getContext())
                .inflate(R.layout.commission_expandable_item, pParent, false);
        return new PersViewHolder(itemView);
    }

    @Override
    public void onBindChildViewHolder(final PersViewHolder pHolder, final int pFlatPosition, final ExpandableGroup pGroup,
                                      final int pChildIndex) {
        // Groups must be TitleComm instances, as getListComm builds them; any other
        // ExpandableGroup fails this cast.
        TitleComm titleComm = (TitleComm) pGroup;
        final PersComm persComm = titleComm.getItems().get(pChildIndex);

        pHolder.setPersComm(persComm.getName(),persComm.getTexte());
        pHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                // Reports the index inside the group, not the flat position: the second person
                // under any title reports 1.
                mListener.onCommChildClick(pChildIndex);
            }
        });
    }

    @Override
    public void onBindGroupViewHolder(final TitreViewHolder pHolder, final int pFlatPosition,
                                      final ExpandableGroup pGroup) {
        // The holder receives the whole group and fills its own views from it.
        pHolder.setTitleComm(context ,pGroup);

    }


}
