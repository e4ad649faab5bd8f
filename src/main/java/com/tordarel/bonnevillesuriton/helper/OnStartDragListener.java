package com.tordarel.bonnevillesuriton.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag starts only through this, because SimpleItemTouchHelperCallback turns off long-press drag.
 */
public interface OnStartDragListener {
 
    /**
     * Called when a view is requesting a start of a drag.
     * 
     * @param viewHolder The holder of the view to drag.
     */
    public abstract void onStartDrag(RecyclerView.ViewHolder viewHolder);
 
}
