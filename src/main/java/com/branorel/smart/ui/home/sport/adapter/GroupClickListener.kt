package com.branorel.smart.ui.home.sport.adapter

import android.view.View
import com.branorel.smart.ui.home.sport.bean.DataListTree

/**
 * A tap on a group's header opens or closes the group: its records are inserted below the
 * header or removed, and the arrow turns to show the state.
 */
class GroupClickListener(
    private val adapter: ExpandableRecyclerViewAdapter,
    private val groupPosition: Int,
    private val holder: ExpandableRecyclerViewAdapter.GroupItemViewHolder,
    private val group: DataListTree,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val expanded = !adapter.expandedStates[groupPosition]
        adapter.expandedStates[groupPosition] = expanded
        holder.arrow.rotation = if (expanded) 90f else 0f
        val start = holder.bindingAdapterPosition + 1
        if (expanded) {
            adapter.notifyItemRangeInserted(start, group.children.size)
        } else {
            adapter.notifyItemRangeRemoved(start, group.children.size)
        }
    }
}
