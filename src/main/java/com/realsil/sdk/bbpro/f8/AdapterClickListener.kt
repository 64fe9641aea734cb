/*
 * Handles clicks inside list adapters, with type choosing how the untyped adapter and param are
 * cast. Type 0 hands a MusicUI holding the song title and row position to a music adapter's
 * musicLiveData. Type 1 dismisses a popup and forwards the row click to its item listener. Any
 * other value toggles a draggable item's checked flag.
 */
package com.realsil.sdk.bbpro.f8

import android.view.View
import com.branorel.smart.ui.base.view.pop.WPopupAdapter
import com.branorel.smart.ui.device.music.adapter.MusicManagerListAdapter
import com.branorel.smart.ui.device.music.bean.Song
import com.branorel.smart.ui.home.drag.helper.DragRecyclerViewAdapter
import com.branorel.smart.ui.home.drag.helper.ItemEntity
import kotlin.jvm.internal.Ref

class AdapterClickListener(private val position:Int,private val type:Int,private val adapter:Any?,
                           private val param:Any?): View.OnClickListener {
    override fun onClick(p0: View?) {

        when(type) {
            0 ->{
                val masterAdapter = adapter as MusicManagerListAdapter
                masterAdapter.musicLiveData.k(MusicManagerListAdapter.MusicUI().apply {
                    this.musicName = (param as Song).title
                    this.position = this@AdapterClickListener.position
                })
            }
            1 ->{
                val bindAdapter = adapter as WPopupAdapter
                val viewHolder = param as WPopupAdapter.ViewHolder
                // Without an item listener the click does nothing and the popup stays open. When a
                // listener exists, the popup is dismissed before the listener runs.
                if (null != bindAdapter.onItemClickListener) {
                    bindAdapter.popup.dismiss()
                    bindAdapter.onItemClickListener!!.onItemClick(
                        viewHolder.itemView, this.position
                    )
                }
            }
            else -> {
                val itemRef = adapter as Ref.ObjectRef<*>
                val holderAdapter = param as DragRecyclerViewAdapter
                val item: ItemEntity = itemRef.element as ItemEntity
                // The flag is flipped on the entity held by the reference, then written to the
                // activity's list at the same position, so both agree. For example, a checked item
                // at position 2 ends up unchecked in both places.
                item.checked = !item.checked
                val isChecked: Boolean = item.checked
                val mActivity = holderAdapter.clickListener!!.activity
                mActivity.items[this@AdapterClickListener.position] = mActivity.items[this@AdapterClickListener.position].apply {
                    this.checked = isChecked
                }
            }

        }

    }
}
