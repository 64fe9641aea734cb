/*
 * Adds a sleep item's minutes to the bucket's sportMinutes. When that item's sleepType is 3, the
 * same minutes also go to highHeartSportMinutes.
 */
package com.branorel.smart.ui.home.bodybattery

import com.branorel.smart.ui.base.view.QSleepBarChart

internal class SleepItemMinuteAdder(
    private val sleepItem: QSleepBarChart.SleepDataBean
) : (
    BodyBatteryRepository.SettlementBucket,
    Int
) -> Unit {
    override fun invoke(
        bucket: BodyBatteryRepository.SettlementBucket,
        minute: Int
    ) {
        bucket.sportMinutes += minute
        // The sleep item is fixed at construction, so every call on one adder takes the same
        // branch.
        if (sleepItem.sleepType == 3) {
            bucket.highHeartSportMinutes += minute
        }
    }
}
