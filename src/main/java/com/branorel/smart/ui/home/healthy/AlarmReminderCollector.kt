/*
 * Collects the device setting flow and, for each alarm set to the current minute of the day,
 * schedules an AlarmRemindAction on the UI. A null setting does nothing.
 */
package com.branorel.smart.ui.home.healthy

import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.ui.base.bean.device.AlarmBean
import com.branorel.smart.ui.base.bean.device.DeviceSetting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class AlarmReminderCollector(
    private val scope: CoroutineScope,
    private val fragment: HealthyFragment,
) : FlowCollector<DeviceSetting?> {
    override suspend fun emit(value: DeviceSetting?) {
        if (value != null) {
            val util = DateUtil()
            // Minutes since midnight, e.g. 7:30 gives 7*60+30 = 450, so bean.time must use the
            // same unit.
            val currentTotalMinute = util.getHour() * 60 + util.getMinute()
            // Several alarms on the same minute each raise their own dialog, all sharing one
            // DateUtil.
            for (bean: AlarmBean in value!!.alarmList) {
                if (bean.time == currentTotalMinute) {
                    // 闹钟提醒
                    scope.ktxRunOnUi(AlarmRemindAction(util, bean, fragment))
                }
            }
        }
    }
}
