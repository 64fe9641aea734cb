/*
 * Shows one praise session as its count and a start-end clock range, with each end formatted from
 * its own timestamp.
 */
package com.branorel.smart.ui.home.muslim.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.base.view.getStringRes
import com.branorel.smart.ui.base.repository.entity.CustomerPraiseEntity

class CustomerPraiseHistorySubAdapter(layoutResId: Int, data: MutableList<CustomerPraiseEntity>?) :
    BaseQuickAdapter<CustomerPraiseEntity, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: CustomerPraiseEntity) {
        holder.setText(
            R.id.tv_count_sub, item.praiseCount.toString() + getStringRes(R.string.qc_muslim_77)
        )
        // A zero startTime yields an empty string instead of a formatted clock, and the text after
        // the first space of the date-time string is passed as the second argument, or an empty
        // string if there is no space.
        val startTimeStr = if (item.startTime != 0L) {
            val dateUtil = DateUtil(item.startTime, false)
            ClockTimeFormatter.formatCurrentTime(
                dateUtil,
                dateUtil.getY_M_D_H_M().split(" ").getOrNull(1) ?: ""
            )
        } else {
            ""
        }
        val endTimeStr = if (item.endTime != 0L) {
            val dateUtil = DateUtil(item.endTime, false)
            ClockTimeFormatter.formatCurrentTime(
                dateUtil,
                dateUtil.getY_M_D_H_M().split(" ").getOrNull(1) ?: ""
            )
        } else {
            ""
        }
        // Both ends are joined with a hyphen even when empty, so a session with both times zero
        // shows just "-".
        holder.setText(
            R.id.tv_date_sub, "$startTimeStr-$endTimeStr"
        )
    }
}
