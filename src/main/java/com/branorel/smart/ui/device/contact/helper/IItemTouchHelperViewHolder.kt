/*
 * View-holder hooks for when a row becomes selected and when it is cleared.
 */
package com.branorel.smart.ui.device.contact.helper

/** ItemTouchHelper 的回调接口 */
interface IItemTouchHelperViewHolder {
    fun onItemSelected()
    fun onItemClear()
}
