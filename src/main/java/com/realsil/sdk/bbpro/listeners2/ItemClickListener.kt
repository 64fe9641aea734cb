/*
 * Forwards a click on an item view, or on one of its children, to the adapter's item-click or
 * child-click handler, with the position counted without header rows.
 */
package com.realsil.sdk.bbpro.listeners2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ItemClickListener : View.OnClickListener {
    @JvmField
    val viewHolder: BaseViewHolder
    @JvmField
    val adapter: BaseQuickAdapter<*, *>
    @JvmField
    val kind: Int

    override fun onClick(view: View?) {
        // Kind 0 reports an item click and every other kind reports a child click.
        when (this.kind) {
            0 -> {
                val viewHolder = viewHolder
                val adapter = adapter
                val position = viewHolder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // With one header, bindingAdapterPosition 3 becomes data position 2. A holder
                    // with no position reports nothing, and the clicked view must not be null.
                    val p = position - adapter.headerLayoutCount
                    adapter.setOnItemClick(view!!,
                        p)
                }
            }
            else -> {
                val viewHolder = viewHolder
                val adapter = adapter
                val position = viewHolder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val p = position - adapter.headerLayoutCount
                    adapter.setOnItemChildClick(view!!,
                        p)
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
