/*
 * Applies += with the value to the bucket's bloodOxygenValues, and fits anywhere a
 * (SettlementBucket, Int) -> Unit is expected.
 */
package com.branorel.smart.ui.home.bodybattery

internal object BloodOxygenValueAdder : (
    BodyBatteryRepository.SettlementBucket,
    Int
) -> Unit {
    override fun invoke(
        bucket: BodyBatteryRepository.SettlementBucket,
        value: Int
    ) {
        bucket.bloodOxygenValues += value
    }
}
