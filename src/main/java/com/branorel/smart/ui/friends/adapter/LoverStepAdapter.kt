/*
 * Binds FriendStepModel entries to lover step rows, showing the step count in the lover_text_19
 * pattern and a formatted date.
 */
package com.branorel.smart.ui.friends.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.view.getStringRes
import com.branorel.smart.ui.friends.model.FriendStepModel
import java.util.Date

class LoverStepAdapter : BaseQuickAdapter<FriendStepModel, BaseViewHolder>(R.layout.item_lover_step_list, null) {

    override fun convert(holder: BaseViewHolder, item: FriendStepModel) {
        holder.setText(R.id.tv_step, String.format(getStringRes(R.string.lover_text_19), item.step.toString()))
        holder.setText(R.id.tv_date, getDateFormatStr(item.date))
    }

    /**
     * Unlike FriendStepAdapter, this version never produces a relative label: every timestamp is
     * wrapped in a Date and passed to DisplayDateFormatter.
     */
    fun getDateFormatStr(timestamp: Long): String? {
        return DisplayDateFormatter.formatDate(Date(timestamp))
    }
}
