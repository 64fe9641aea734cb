package com.branorel.smart.ui.home.drag.helper

/**
 * Interface for defining behaviors done by the view when it has been interacted with
 */
interface IItemTouchHelperViewHolder {
    /**
     * Called to select the view when it is being interacted with
     */
    fun onItemSelected()

    /**
     * Called to clear the changes created due to view being interacted with
     */
    fun onItemClear()
}
