/*
 * Binds BpDetailBean rows with the absolute "sbp/dbp" pair and a time taken from unixTime through
 * DateUtil. It differs from the manual adapter only in how formatCurrentTime is called.
 */
package com.branorel.smart.ui.home.bp.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.ui.home.bp.bean.BpDetailBean
import kotlin.math.abs

class ManualBloodPressureDetailBgAdapter(layoutResId: Int, data: MutableList<BpDetailBean>?) :
    BaseQuickAdapter<BpDetailBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: BpDetailBean) {
        // abs drops any sign, so sbp 130 and dbp -85 show as "130/85".
        val bloodPressure = abs(item.sbp).toString() + "/" + abs(item.dbp)
        holder.setText(R.id.blood_pressure_value, bloodPressure)

        val time = DateUtil(item.unixTime.toLong(), true)
        // Only the DateUtil is passed here, without the null and 14 the manual adapter supplies.
        val clockStr =
            ClockTimeFormatter.formatCurrentTime(time)

        holder.setText(R.id.blood_pressure_time, clockStr)
    }
}
