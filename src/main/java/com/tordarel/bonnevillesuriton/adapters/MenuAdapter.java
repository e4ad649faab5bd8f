/*
 * Each TitleMenu group becomes a menuitem_title row and each SubTitle child a menuitem_subtitle
 * row, on top of the expandablerecyclerview library. Group rows are filled through
 * TitleViewHolder.setGenreTitle; child rows get their name and a click handler that reports the
 * child's index within its group and its toString() text to the hosting activity through
 * ItemClickChild. Expanding, collapsing and group clicks are left to the library, since the
 * overrides here only delegate to it.
 */
package com.tordarel.bonnevillesuriton.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordarel.bonnevillesuriton.R;
import com.thoughtbot.expandablerecyclerview.ExpandCollapseController;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableList;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for an expandable menu of titles and subtitles
 *
 */
public class MenuAdapter extends ExpandableRecyclerViewAdapter<TitleViewHolder, SubTitleViewHolder> {

    private Context context;
    private ExpandCollapseController expandCollapseController;
    ExpandableList expandableList;
    private MenuAdapter.ItemClickChild mListener;

    public MenuAdapter(Context _context, List<? extends ExpandableGroup> groups, Activity activity) {
        super(groups);
        this.context = _context;
        this.expandableList = new ExpandableList(groups);
        this.expandCollapseController = new ExpandCollapseController(expandableList, this);
        // The activity passed in must implement ItemClickChild; otherwise this cast throws
        // ClassCastException and the adapter cannot be built.
        mListener = (ItemClickChild) activity;
    }

    @Override
    public TitleViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.menuitem_title, parent, false);

        return new TitleViewHolder(v);
    }


    @Override
    public SubTitleViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.menuitem_subtitle, parent, false);

        return new SubTitleViewHolder(v);
    }

    @Override
    public void onBindChildViewHolder(SubTitleViewHolder holder, final int flatPosition, final ExpandableGroup group, final int childIndex) {
        // Groups must be TitleMenu instances holding SubTitle children, or these casts fail at
        // bind time.
        SubTitle subTitle = (SubTitle) ((TitleMenu) group).getItems().get(childIndex);
        holder.setSubTitletName(subTitle.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // childIndex counts within the group, so the first child of any group reports 0;
                // only the accompanying title differs between groups.
                String title = group.getItems().get(childIndex).toString();
                mListener.onChildClick(childIndex, title);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void onBindGroupViewHolder(final TitleViewHolder holder, final int flatPosition, final ExpandableGroup group) {

        holder.setGenreTitle(context, group);

        setOnGroupExpandCollapseListener(new GroupExpandCollapseListener() {
            @Override
            public void onGroupExpanded(ExpandableGroup group) {
                getGroups().size();
                new ArrayList<Integer>();
            }

            @Override
            public void onGroupCollapsed(ExpandableGroup group) {
            }
        });

    }

    @Override
    public boolean onGroupClick(int flatPos) {
        return super.onGroupClick(flatPos);
    }

    @Override
    public boolean toggleGroup(int flatPos) {
        return super.toggleGroup(flatPos);
    }

    /**
     * The hosting activity implements this callback to receive clicks on submenu entries.
     */
    public interface ItemClickChild {
        void onChildClick(int childIndex, String title);
    }

}
