/*
 * Methods an adapter implements so that swipes and drags change its data.
 */
package com.tordarel.bonnevillesuriton.helper;

public interface ItemTouchHelperAdapter {

    void onItemDismiss(int position);
    abstract boolean onItemMove(int fromPosition, int toPosition);

}
