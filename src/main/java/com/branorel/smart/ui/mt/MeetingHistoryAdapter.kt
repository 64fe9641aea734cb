/*
 * Binds MeetingEntity rows with a formatted duration, a creation date-time and a title. The title
 * is the meeting name, or the creation date when the name is empty.
 */
package com.branorel.smart.ui.mt

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.ui.base.repository.entity.MeetingEntity

class MeetingHistoryAdapter(layoutResId: Int, data: MutableList<MeetingEntity>?) :
    BaseQuickAdapter<MeetingEntity, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: MeetingEntity) {
        // duration is divided by 1000 and narrowed to Int, so 90500 shows as 90 seconds.
        holder.setText(R.id.tv_time, DateUtil.secondToStrFull((item.duration / 1000).toInt()))
        val dateUtil = DateUtil()
        // The time line sets unixTimestamp from createTime divided by 1000, while the fallback
        // title sets timestamp from the undivided createTime.
        dateUtil.unixTimestamp = item.createTime / 1000
        val displayTime = DisplayDateFormatter.formatDisplayDateTime(dateUtil, null, 12)
        holder.setText(R.id.tv_create_time, displayTime)

        if (item.meetingName.isNotEmpty()) {
            holder.setText(R.id.tv_translate_title, item.meetingName)
        } else {
            val dateUtilTitle = DateUtil()
            dateUtilTitle.timestamp = item.createTime
            val titleDate = DisplayDateFormatter.formatDisplayDateOnly(dateUtilTitle)
            holder.setText(R.id.tv_translate_title, titleDate)
        }
    }
}
