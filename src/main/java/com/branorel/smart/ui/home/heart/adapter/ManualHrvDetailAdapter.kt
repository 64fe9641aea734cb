/*
 * Lists manual HRV readings in recycle_view_hrv_manual_detail rows, reusing HeartRateDetailBean.
 * Each row's number is written to the blood_oxygen_value id and its time to the blood_oxygen_time
 * id.
 */
package com.branorel.smart.ui.home.heart.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.home.heart.bean.HeartRateDetailBean

class ManualHrvDetailAdapter(
    activity: BaseActivity,
    data: ArrayList<HeartRateDetailBean>
) : BaseQuickAdapter<HeartRateDetailBean, BaseViewHolder>(
    R.layout.recycle_view_hrv_manual_detail, data
) {

    override fun convert(holder: BaseViewHolder, item: HeartRateDetailBean) {
        val daily = DateUtil(item.timestamp, true)
        // The unit is appended with no space, so a value of 45 shows as 45ms.
        holder.setText(R.id.blood_oxygen_value, item.value.toString() +"ms")
        holder.setText(R.id.blood_oxygen_time, ClockTimeFormatter.formatCurrentTime(daily))
    }
}
