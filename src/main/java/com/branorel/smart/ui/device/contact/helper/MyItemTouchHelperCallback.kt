/*
 * Connects RecyclerView drag and swipe gestures to an IItemTouchHelperAdapter and to row holders
 * that implement IItemTouchHelperViewHolder. Rows can be dragged up or down and swiped right.
 * Moves and swipes are passed on to touchAdapter by adapter position, while the start and end of
 * an interaction are reported to the holder itself.
 */
package com.branorel.smart.ui.device.contact.helper

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class MyItemTouchHelperCallback: ItemTouchHelper.Callback() {

    /**
     * Must be set before any gesture reaches onMove or onSwiped, or the lateinit access throws.
     */
    lateinit var touchAdapter: IItemTouchHelperAdapter

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        val swipeFlags = ItemTouchHelper.RIGHT
        return makeMovementFlags(
            dragFlags,
            swipeFlags
        )
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        touchAdapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
        // Returning true tells ItemTouchHelper that the move was accepted, so dragging continues
        // from the new position.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        touchAdapter.onItemDismiss(viewHolder.adapterPosition)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // Only non-idle states mark a holder as selected; the return to idle is reported through
        // clearView instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder is IItemTouchHelperViewHolder) {
                viewHolder.onItemSelected()
            }
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // The super call resets the row view that ItemTouchHelper moved, before the holder is told
        // it has been released.
        super.clearView(recyclerView, viewHolder)
        if (viewHolder is IItemTouchHelperViewHolder) {
            viewHolder.onItemClear()
        }
    }

}
