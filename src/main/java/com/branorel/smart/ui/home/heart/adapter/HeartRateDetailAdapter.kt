/*
 * Binds HeartRateDetailBean items to recycle_view_heart_rate_detail rows. The list passed in
 * becomes the base adapter's data, and convert writes each item's value and time into the row.
 */
package com.branorel.smart.ui.home.heart.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.home.heart.bean.HeartRateDetailBean

class HeartRateDetailAdapter(
    activity: BaseActivity,
    data: ArrayList<HeartRateDetailBean>
) : BaseQuickAdapter<HeartRateDetailBean, BaseViewHolder>(
    R.layout.recycle_view_heart_rate_detail, data
) {

    /**
     * Runs for each row being bound. The value is shown as a bare number with no unit, unlike the
     * manual adapters, which append bpm or ms.
     */
    override fun convert(holder: BaseViewHolder, item: HeartRateDetailBean) {
        val daily = DateUtil(item.timestamp, true)
        holder.setText(R.id.heart_rate_value, item.value.toString())
        holder.setText(R.id.heart_rate_time, ClockTimeFormatter.formatCurrentTime(daily))
    }
}
