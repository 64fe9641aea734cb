/*
 * Shows an alarm reminder dialog: it takes the time part of the current date-time string, formats
 * it, adds the alarm title and hands the text to the fragment's dialog.
 */
package com.branorel.smart.ui.home.healthy

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.ui.base.bean.device.AlarmBean
import kotlinx.coroutines.CoroutineScope

internal class AlarmRemindAction(
    private val util: DateUtil,
    private val bean: AlarmBean,
    private val fragment: HealthyFragment,
) : (CoroutineScope) -> Unit {
    override fun invoke(p1: CoroutineScope) {
        val y_m_d_h_m = util.getY_M_D_H_M()
        // With no space in the string, getOrNull(1) gives null, and orEmpty turns that into an
        // empty time instead of an index error.
        val hourMinute = y_m_d_h_m.split(" ").getOrNull(1)
        val time = hourMinute.orEmpty()
        val text = ClockTimeFormatter.formatCurrentTime(util, time, 12)
        val string = "$text ${bean.title}"
        com.realsil.sdk.bbpro.i6.a.w("闹钟提醒：", string)
        fragment.showDialog(R.string.qc_muslim_81, string)
    }
}
