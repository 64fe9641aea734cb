/*
 * Turns a long click into one of four actions chosen by kind. It can hand the click to the item
 * binder or item provider registered for the holder's view type, switch a chat message list into
 * selection mode, or start dragging the row. The owner and viewHolder fields are untyped because
 * each kind stores different objects in them, and each branch casts them back.
 */
package com.realsil.sdk.bbpro.listeners2

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.ui.device.contact.helper.DragRecyclerViewAdapter
import com.stfalcon.chatkit.commons.models.IMessage
import com.stfalcon.chatkit.messages.MessagesListAdapter

class ViewHolderLongClickListener : View.OnLongClickListener {

    @JvmField
    val kind: Int
    /**
     * Holds a BaseViewHolder for kinds 0 and 1 and for the drag case, but holds the
     * MessagesListAdapter itself for kind 2.
     */
    @JvmField
    val viewHolder: Any
    /**
     * Holds the adapter for kinds 0 and 1, the message wrapper for kind 2 and the
     * DragRecyclerViewAdapter for the drag case.
     */
    @JvmField
    val owner: Any

    /**
     * Builds the drag form; kind 3 matches no branch of the when below, so it falls through to
     * startDrag.
     */
    constructor(
        adapter: DragRecyclerViewAdapter,
        viewHolder: BaseViewHolder
    ) {
        this.kind = 3
        this.viewHolder = viewHolder
        this.owner = adapter
    }

    constructor(
        viewHolder: Any,
        kind: Int,
        owner: Any
    ) {
        this.kind = kind
        this.viewHolder = viewHolder
        this.owner = owner
    }

    override fun onLongClick(view: View?): Boolean {
        // Kind 0 hands the long click to the item binder of the holder's view type, and kind 1 to
        // the item provider of that type (the adapter's protected getItemProvider); both return
        // false when the holder has no adapter position.
        when (kind) {
            0 -> {
                val vh = viewHolder as BaseViewHolder
                val adapter = owner as BaseBinderAdapter
                val p = vh.bindingAdapterPosition
                if (p != RecyclerView.NO_POSITION) {
                    val position = p - adapter.headerLayoutCount
                    return adapter.getItemBinder(vh.itemViewType)
                        .onLongClick(vh, view!!, adapter.data[position], position)
                }
                return false
            }
            1 -> {
                val vh = viewHolder as BaseViewHolder
                val adapter = owner as BaseProviderMultiAdapter<*>
                val p = vh.bindingAdapterPosition
                if (p != RecyclerView.NO_POSITION) {
                    val position = p - adapter.headerLayoutCount
                    // getItemProvider is looked up by reflection, with a primitive int parameter,
                    // on every long click, and the result is cast unchecked to
                    // BaseItemProvider<Any?>.
                    return (BaseProviderMultiAdapter::class.java.getDeclaredMethod("getItemProvider", Int::class.javaPrimitiveType)
                        .apply { isAccessible = true }.invoke(adapter, vh.itemViewType) as BaseItemProvider<Any?>)
                        .onLongClick(vh, view!!, adapter.data[position], position)
                }
                return false
            }
            2 -> {
                // Without a selection listener, the long click is still consumed but selection
                // mode stays off.
                if ((viewHolder as MessagesListAdapter<*>).selectionListener == null) {
                    val message = (owner as MessagesListAdapter.Wrapper<*>).item as IMessage
                    return true
                }


                // The flag is set on the class before performClick, so the click that follows is
                // handled with selection mode already on.
                MessagesListAdapter.isSelectionModeEnabled = true
                view!!.performClick()
                return true
            }
        }

        // any other kind starts dragging the item
        val dragAdapter = owner as DragRecyclerViewAdapter
        val vh = viewHolder as BaseViewHolder

        val touchHelper: ItemTouchHelper? = dragAdapter.activity.itemTouchHelper
        // This throws if the activity has no ItemTouchHelper; otherwise the long click is always
        // consumed.
        touchHelper!!.startDrag(vh)
        return true

    }
}
