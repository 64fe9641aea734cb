/*
 * Adds the given minutes to the bucket's sleepMinutes, and fits anywhere a (SettlementBucket, Int)
 * -> Unit is expected.
 */
package com.branorel.smart.ui.home.bodybattery

internal object SleepMinutesAdder : (
    BodyBatteryRepository.SettlementBucket,
    Int
) -> Unit {
    override fun invoke(
        bucket: BodyBatteryRepository.SettlementBucket,
        minutes: Int
    ) {
        bucket.sleepMinutes += minutes
    }
}
