package com.branorel.smart.ui.device.push.adapter

import android.app.Activity
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.ui.me.push.bean.SoftwarePush

/**
 * The apps whose notifications may go to the ring: icon, label and whether pushing is on. A tap on
 * the row (the screen's item listener) flips it.
 */
class PushSoftwareAdapter(val activity: Activity, data: MutableList<SoftwarePush>) :
    BaseQuickAdapter<SoftwarePush, BaseViewHolder>(R.layout.recycleview_item_push_software, data) {

    override fun convert(holder: BaseViewHolder, item: SoftwarePush) {
        holder.setImageDrawable(R.id.push_software_icon, item.icon)
        holder.setText(R.id.push_software_name, item.name)
        holder.getView<CheckBox>(R.id.push_software_check).isChecked = item.checked
    }
}
