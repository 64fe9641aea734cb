/*
 * Forwards a long click on an item view or a child view to the adapter's long-click or
 * child-long-click handler, using the position without header rows. The handler's answer is
 * returned as whether the event was consumed.
 */
package com.realsil.sdk.bbpro.listeners2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ItemLongClickListener : View.OnLongClickListener {
    @JvmField
    val viewHolder: BaseViewHolder
    @JvmField
    val adapter: BaseQuickAdapter<*, *>
    @JvmField
    val kind: Int

    override fun onLongClick(view: View?): Boolean {
        // Kind 0 is the item long click, and any other kind is the child long click.
        when (this.kind) {
            0 -> {
                val viewHolder = viewHolder
                val adapter = adapter
                val position = viewHolder.bindingAdapterPosition
                // A holder with no adapter position leaves the long click unconsumed; otherwise,
                // for example, position 5 with 2 headers is passed on as 3.
                if (position == RecyclerView.NO_POSITION) {
                    return false
                } else {
                    val p = position - adapter.headerLayoutCount
                    return adapter.setOnItemLongClick(view!!, p)
                }
            }
            else -> {
                val viewHolder = viewHolder
                val adapter = adapter
                val position = viewHolder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) {
                    return false
                } else {
                    val p = position - adapter.headerLayoutCount
                    return adapter.setOnItemChildLongClick(view!!, p)
                }
            }
        }
    }

    constructor(
        viewHolder: BaseViewHolder,
        adapter: BaseQuickAdapter<*, *>,
        kind: Int
    ) {
        this.viewHolder = viewHolder
        this.adapter = adapter
        this.kind = kind
    }
}
