/*
 * Binds BpDetailBean rows to list items with the absolute "sbp/dbp" pair as the value text. Unlike
 * the min-based adapter, the time text comes from unixTime: it is wrapped in a DateUtil and
 * formatted by formatCurrentTime with explicit null and 14 arguments.
 */
package com.branorel.smart.ui.home.bp.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.ui.home.bp.bean.BpDetailBean
import kotlin.math.abs

class ManualBloodPressureDetailAdapter(layoutResId: Int, data: MutableList<BpDetailBean>?) :
    BaseQuickAdapter<BpDetailBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: BpDetailBean) {
        val bloodPressure = abs(item.sbp).toString() + "/" + abs(item.dbp)
        holder.setText(R.id.blood_pressure_value, bloodPressure)

        // unixTime is stored as an Int and widened to Long before DateUtil receives it; min is
        // ignored.
        val time = DateUtil(item.unixTime.toLong(), true)
        val clockStr =
            ClockTimeFormatter.formatCurrentTime(
                time,
                null,
                14,
            )

        holder.setText(R.id.blood_pressure_time, clockStr)
    }
}
