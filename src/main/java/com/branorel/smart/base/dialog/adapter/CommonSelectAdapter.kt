/*
 * Binds each CommonSelectModel row of a selectable list: name text, an optional description, a
 * checked or unchecked icon, and a divider.
 */
package com.branorel.smart.base.dialog.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.base.ktx.setVisible
import com.branorel.smart.ui.mt.model.CommonSelectModel

class CommonSelectAdapter(layoutResId: Int, data: MutableList<CommonSelectModel>) : BaseQuickAdapter<CommonSelectModel, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: CommonSelectModel) {
        holder.getView<TextView>(R.id.tv_name).text = item.name
        // The description is gone when it is null or empty, so blank entries take no space.
        holder.setGone(R.id.tv_desc,item.desc.isNullOrEmpty())
        holder.setText(R.id.tv_desc,item.desc)
        holder.getView<ImageView>(R.id.iv_checked).setImageResource(if(item.checked) R.mipmap.ic_recording_setting_checked else R.mipmap.ic_recording_setting_checked_off)
        holder.getView<View>(R.id.view_line).run {
            // Passes false only for the last row: with 3 items, position 2 equals size-1 and gets
            // no divider.
            setVisible(holder.layoutPosition != data.size-1)
        }

    }
}
