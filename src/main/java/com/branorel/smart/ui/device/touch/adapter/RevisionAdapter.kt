/*
 * Binds SoftwareInstall items into the fixed recycleview_item_device_operation row layout. Each
 * row shows the item's name and info, plus a check-on or check-off icon chosen by check. Because
 * check is a var, flipping it on an item and notifying the adapter redraws that row's icon.
 */
package com.branorel.smart.ui.device.touch.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.ui.device.touch.bean.SoftwareInstall

class RevisionAdapter(data: ArrayList<SoftwareInstall>) : BaseQuickAdapter<SoftwareInstall, BaseViewHolder>(
    R.layout.recycleview_item_device_operation, data
) {
    override fun convert(holder: BaseViewHolder, item: SoftwareInstall) {

        val imageRight = holder.getView<ImageView>(R.id.image_right)
        val textName = holder.getView<TextView>(R.id.text_name)
        val tvWarmingInfo = holder.getView<TextView>(R.id.tv_warming_info)
        textName.text = item.name
        tvWarmingInfo.text = item.info

        // Both branches set an image, so a recycled row never keeps the previous item's icon.
        if (item.check) {
            imageRight.setImageResource(R.mipmap.qc_check_on)
        } else {
            imageRight.setImageResource(R.mipmap.qc_check_off)
        }
    }
}
