/*
 * Shows manual heart rate readings in a layout chosen by the caller. That layout must contain the
 * blood_oxygen_value and blood_oxygen_time ids that convert writes to.
 */
package com.branorel.smart.ui.home.heart.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.ui.home.heart.bean.HeartRateDetailBean

class ManualHeartRateDetailAdapter(
    layoutResId: Int,
    list: MutableList<HeartRateDetailBean>?
) : BaseQuickAdapter<HeartRateDetailBean, BaseViewHolder>(layoutResId, list) {
    override fun convert(holder: BaseViewHolder, item: HeartRateDetailBean) {
        val daily = DateUtil(item.timestamp, true)
        // The unit is appended with no space, so a value of 72 shows as 72bpm.
        holder.setText(R.id.blood_oxygen_value, item.value.toString() +"bpm")
        holder.setText(R.id.blood_oxygen_time, ClockTimeFormatter.formatCurrentTime(daily))
    }
}
