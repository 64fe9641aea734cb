/*
 * Adapter-side hooks for removing a row and swapping two rows by position.
 */
package com.branorel.smart.ui.device.contact.helper

/** ItemTouchHelper 的回调接口 */
interface IItemTouchHelperAdapter {
    fun onItemDismiss(position: Int)
    /** 交换两个的数据及位置 */
    fun onItemMove(fromPosition: Int, toPosition: Int)
}
