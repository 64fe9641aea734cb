/*
 * Binds the worship-time rows, each with a reminder bell, a name taken from the row position, the
 * adjusted clock time and a selection background, while a payload bind can refresh only the bell.
 */
package com.branorel.smart.ui.home.muslim.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branorel.smart.R
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.base.view.getStringRes
import com.branorel.smart.ui.base.ext.NumberExt
import com.branorel.smart.ui.base.repository.entity.WorshipTimeEntity

class WorshipTimeAdapter(layoutResId: Int, data: MutableList<WorshipTimeEntity>?) :
    BaseQuickAdapter<WorshipTimeEntity, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: WorshipTimeEntity) {
        holder.setImageResource(
            R.id.iv_notification,
            if (item.isReminded) R.mipmap.ic_muslim_notification_on else R.mipmap.ic_muslim_notification_off
        )
        val nameList = listOf(
            getStringRes(R.string.qc_muslim_worship_1),
            getStringRes(R.string.qc_muslim_worship_2),
            getStringRes(R.string.qc_muslim_worship_3),
            getStringRes(R.string.qc_muslim_worship_4),
            getStringRes(R.string.qc_muslim_worship_5),
            getStringRes(R.string.qc_muslim_worship_6)
        )
        // The name is indexed by layoutPosition, not read from the item, so the list order must
        // match the six name strings.
        holder.setText(R.id.tv_name, nameList[holder.layoutPosition])
        // offsetTime is stored with a +100 bias
        val time = item.worshipTime + (item.offsetTime - 100)

        // With worshipTime 300 and offsetTime 105 the time is 305 minutes and the fallback text
        // passed is "05:05" from time / 60 and time % 60, while offsetTime 100 means no shift.
        holder.setText(
            R.id.tv_time, ClockTimeFormatter.formatDayMinute(
                time,
                "${NumberExt.padTwoDigits(time / 60)}:${NumberExt.padTwoDigits(time % 60)}"
            )
        )
        // The highlight view is visible only for the selected item.
        holder.setGone(R.id.view_bg,!item.isSelected)

    }

    override fun convert(holder: BaseViewHolder, item: WorshipTimeEntity, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (payloads.contains("notification")) {
            holder.setImageResource(
                R.id.iv_notification,
                if (item.isReminded) R.mipmap.ic_muslim_notification_on else R.mipmap.ic_muslim_notification_off
            )
        }
    }
}
