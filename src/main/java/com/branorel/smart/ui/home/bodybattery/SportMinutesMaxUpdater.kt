/*
 * Keeps the larger of the bucket's sportMinutes and the given minutes rather than summing them:
 * passing 30 and then 20 leaves 30.
 */
package com.branorel.smart.ui.home.bodybattery

internal object SportMinutesMaxUpdater : (
    BodyBatteryRepository.SettlementBucket,
    Int
) -> Unit {
    override fun invoke(
        bucket: BodyBatteryRepository.SettlementBucket,
        minutes: Int
    ) {
        bucket.sportMinutes = maxOf(bucket.sportMinutes, minutes)
    }
}
