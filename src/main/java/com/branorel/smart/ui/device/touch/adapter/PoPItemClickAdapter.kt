/*
 * Binds each PopSelectBean to one row of a caller-chosen layout, which must contain tv_select,
 * tv_min and item_bg views. A selected row shows the tv_select image and the
 * bg_rect_ffffff_corner_12_pop background. Other rows hide the image and clear the background.
 * Every row shows the bean's text.
 */
package com.branorel.smart.ui.device.touch.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.ui.device.touch.bean.PopSelectBean

class PoPItemClickAdapter(layoutResId: Int, data: MutableList<PopSelectBean>) :
    BaseQuickAdapter<PopSelectBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: PopSelectBean) {
        val tvSelect = holder.getView<ImageView>(R.id.tv_select)
        val tvMin = holder.getView<TextView>(R.id.tv_min)
        val itemBg = holder.getView<ConstraintLayout>(R.id.item_bg)
        if (item.select) {
            tvSelect.show()
            itemBg.setBackgroundResource(R.drawable.bg_rect_ffffff_corner_12_pop)
        } else {
            tvSelect.hide()
            // The background is cleared here because a recycled holder may still carry the
            // selected drawable from an earlier row.
            itemBg.background = null
        }
        tvMin.text = item.text
    }

}
