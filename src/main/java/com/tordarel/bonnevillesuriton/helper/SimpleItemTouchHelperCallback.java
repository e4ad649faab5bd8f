/*
 * Connects RecyclerView's ItemTouchHelper to an ItemTouchHelperAdapter. Swipes on list layouts
 * dismiss a row, and drags between rows of the same view type move it; both forward adapter
 * positions to the adapter. While a row is being dragged, it scrolls the ScrollView four parent
 * levels above the row when the row nears the top or bottom of the screen. A swiped row fades as
 * it travels. Holders that implement ItemTouchHelperViewHolder are told when they are selected and
 * released, and clearView restores full opacity.
 */
package com.tordarel.bonnevillesuriton.helper;

import android.graphics.Canvas;
import android.view.Display;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tordarel.bonnevillesuriton.R;

import java.util.List;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Receives the move and dismiss events; it is set once, in the constructor.
     */
    private final ItemTouchHelperAdapter mAdapter;

    /**
     * Opaque alpha: the swipe fade subtracts from it, and clearView restores it.
     */
    public static final float ALPHA_FULL = 1.0f;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {

        mAdapter = adapter;
    }

    @Override
    public int getBoundingBoxMargin() {
        return super.getBoundingBoxMargin();
    }

    @Override
    public float getMoveThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        // Scroll the enclosing ScrollView when the dragged item reaches the top or bottom of the visible area
        ScrollView scrollView = (ScrollView) ((viewHolder.itemView.getParent().getParent()).getParent()).getParent();
        int[] location = new int[2];
        View view = viewHolder.itemView;

        // Screen coordinates of the row; location[1] is the y of its top edge.
        view.getLocationOnScreen(location);
        Display display = viewHolder.itemView.getDisplay();
        // Usable height is the display height minus the footer and app bar sizes. For example,
        // 1920 - (150 + 168) = 1602, so downward scrolling starts once the row's top passes 1552.
        int height = display.getHeight()-((viewHolder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.footer_height_dimen)) + (viewHolder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.app_bar_size)));
        // The row's top is above the screen's top edge, so scroll up 20 px on this call.
        if (location[1] - 0 < 0) {
            scrollView.smoothScrollBy(0, -20);
        } else if (location[1] > (height - 50)) {
            // This fires again on every call while the row stays inside the bottom margin, which
            // keeps the list scrolling during the drag.
            scrollView.smoothScrollBy(0, 20);
        }
        // The threshold itself stays the default; only the scrolling side effect is added.
        return super.getMoveThreshold(viewHolder);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {

        // Grid layouts allow dragging in all four directions, and the 0 swipe flags disable
        // swiping.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {

            final int gridFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT
                    | ItemTouchHelper.RIGHT;
            return makeMovementFlags(gridFlags, 0);

        } else {

            // Lists drag vertically only and can be swiped toward either horizontal side.
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public boolean onMove(@Nullable RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

        // Rows of different view types are never swapped; returning false leaves both in place.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // The adapter reorders its data, and true is returned whatever onItemMove reports.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The direction is not used: a swipe either way dismisses the row at its adapter position.
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    /**
     * Only delegates to the default; the view-type check is in onMove.
     */
    @Override
    public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {
        return super.canDropOver(recyclerView, current, target);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // A swipe can start from a touch anywhere on the row, although grid rows have no swipe
        // flags.
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A long press never starts a drag; drags begin only when code calls
        // ItemTouchHelper.startDrag.
        return false;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls in proportion to horizontal travel: with a width of 1000, dX -250 gives
            // alpha 0.75, and a full-width swipe reaches 0.
            float alpha = ALPHA_FULL - Math.abs(dX)
                    / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            // The row is translated here by hand, so the default drawing is skipped for swipes.
            viewHolder.itemView.setTranslationX(dX);
        } else {
            // Drags keep the default translation and drawing.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState,
                    isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {


        // A drag or swipe is starting, so the holder can change its look.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ItemTouchHelperViewHolder itemViewHolder =
                        (ItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }

        // The default handling runs after the holder has been notified.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Undoes the swipe fade so that a row which is reused or returned is visible again.
        viewHolder.itemView.setAlpha(ALPHA_FULL);

        // The holder reverts the look it set in onItemSelected.
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ItemTouchHelperViewHolder itemViewHolder =
                    (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }

    @Override
    public RecyclerView.ViewHolder chooseDropTarget(@NonNull RecyclerView.ViewHolder selected, @NonNull List<RecyclerView.ViewHolder> dropTargets, int curX, int curY) {
        return super.chooseDropTarget(selected, dropTargets, curX, curY);
    }


}
