/*
 * Binds each pressure reading to one list row. The reading's seconds become a formatted time, the
 * value is shown as plain text, and a status label is chosen by which band the value falls in. The
 * adapter keeps no state of its own, and the base adapter calls convert with the item for each row
 * it binds.
 */
package com.branorel.smart.ui.home.pressure.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.base.view.resolveText
import com.branorel.smart.ui.home.pressure.bean.PressureDetailBean

class AppManualPressureDetailAdapter(layoutResId: Int, data: MutableList<PressureDetailBean>?) :
    BaseQuickAdapter<PressureDetailBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: PressureDetailBean) {

        // Seconds are widened to Long before building the DateUtil, and only the two-argument
        // formatCurrentTime form is used here.
        val textTime =
            ClockTimeFormatter.formatCurrentTime(DateUtil(item.seconds.toLong(), true))
        helper.setText(R.id.pressure_value, item.value.toString())
        helper.setText(R.id.pressure_time, textTime)
        val viewById: TextView = helper.getView(R.id.pressure_value_status)

        val value = item.value
//        分级：≤29；30-59；60-79；≥80
        when {
            // Bands are tested top to bottom, so 45 fails the first test and matches 30..59. Any
            // value of 80 or more, and any value below 60 that skipped the earlier tests, goes to
            // else. Negative values land in the first band.
            value <= 29 -> {
                viewById.text =
                    resolveText(R.string.qc_text_6666563)
            }

            value in 30..59 -> {
                viewById.text =
                    resolveText(R.string.qc_text_6666562)

            }

            value in 60..79 -> {
                viewById.text =
                    resolveText(R.string.qc_text_6666564)

            }

            else -> {
                viewById.text =
                    resolveText(R.string.qc_text_6666565)

            }
        }
    }
}
