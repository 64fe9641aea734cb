/*
 * Adds the given minutes to the bucket's sportMinutes, and fits anywhere a (SettlementBucket, Int)
 * -> Unit is expected.
 */
package com.branorel.smart.ui.home.bodybattery

internal object SportMinutesAdder : (
    BodyBatteryRepository.SettlementBucket,
    Int
) -> Unit {
    override fun invoke(
        bucket: BodyBatteryRepository.SettlementBucket,
        minutes: Int
    ) {
        bucket.sportMinutes += minutes
    }
}
