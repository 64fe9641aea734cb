package com.branorel.smart.ui.home.drag.helper

/**
 * Interface for defining behaviors of onMove and onDismiss in the ItemTouchHelper
 */
interface IItemTouchHelperAdapter {
    /**
     * Position is an adapter index and must be within the current item list.
     */
    fun onItemDismiss(position: Int)
    fun onItemMove(fromPosition: Int, toPosition: Int)
}
