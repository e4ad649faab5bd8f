/*
 * Hooks a row's holder implements to react when a drag or swipe starts and ends.
 */
package com.tordarel.bonnevillesuriton.helper;

public interface ItemTouchHelperViewHolder {

    public void onItemSelected();

    public void onItemClear();

}
