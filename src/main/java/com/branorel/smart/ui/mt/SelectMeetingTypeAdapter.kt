/*
 * Binds CommonSelectModel rows with their name and a divider line.
 */
package com.branorel.smart.ui.mt

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.ui.mt.model.CommonSelectModel

class SelectMeetingTypeAdapter(layoutResId: Int, data: MutableList<CommonSelectModel>?) :
    BaseQuickAdapter<CommonSelectModel, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: CommonSelectModel) {
        holder.setText(R.id.tv_name, item.name)
        // The divider is hidden on the last row: with four items, layout position 3 equals
        // data.size - 1.
        holder.setGone(R.id.view_line, holder.layoutPosition == data.size - 1)
    }
}
