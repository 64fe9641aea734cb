package com.branorel.smart.ui.home.drag.helper

import androidx.recyclerview.widget.RecyclerView

/**
 * Listener for manual initiation of a drag.
 */
interface OnStartDragListener {
    /** Starts dragging the row of [viewHolder] (its handle was pressed). */
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
