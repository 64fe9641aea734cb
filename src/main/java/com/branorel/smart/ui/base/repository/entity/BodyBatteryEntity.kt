/*
 * Defines the Room row for the body_battery table: one row per device address and date string,
 * holding integer daily figures, a Float sleep-hours figure, several JSON text columns and Long
 * timestamps. Columns from state onward carry both Kotlin defaults and SQL defaultValue literals,
 * so rows written without them get NO_DATA, UNAVAILABLE, 0 or an empty string. The class overrides
 * equals and hashCode by hand so that both cover every constructor property in the same order.
 */
package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite primary key allows at most one row per device_address and date_str pair, so a
 * second row for the same device and day collides on the key. The defaultValue strings are SQL
 * literals, which is why the text defaults carry inner single quotes.
 */
@Entity(tableName = "body_battery", primaryKeys = ["device_address", "date_str"])
data class BodyBatteryEntity(
    @ColumnInfo(name = "device_address") var deviceAddress: String,
    @ColumnInfo(name = "date_str") var dateStr: String,
    @ColumnInfo(name = "value") var value: Int,
    @ColumnInfo(name = "consume") var consume: Int,
    @ColumnInfo(name = "charge") var charge: Int,
    @ColumnInfo(name = "max_battery") var maxBattery: Int,
    @ColumnInfo(name = "recovery_rate") var recoveryRate: Int,
    @ColumnInfo(name = "increase") var increase: Int,
    @ColumnInfo(name = "deep_sleep_hours") var deepSleepHours: Float,
    @ColumnInfo(name = "avg_heart") var avgHeart: Int,
    @ColumnInfo(name = "avg_hrv") var avgHrv: Int,
    @ColumnInfo(name = "points_json") var pointsJson: String,
    @ColumnInfo(name = "heart_points_json") var heartPointsJson: String,
    @ColumnInfo(name = "hrv_points_json") var hrvPointsJson: String,
    @ColumnInfo(name = "updated_at") var updatedAt: Long,
    @ColumnInfo(name = "algorithm_version") var algorithmVersion: Int,
    @ColumnInfo(name = "state", defaultValue = "'NO_DATA'") var state: String = "NO_DATA",
    @ColumnInfo(name = "confidence", defaultValue = "'UNAVAILABLE'") var confidence: String = "UNAVAILABLE",
    @ColumnInfo(name = "pre_sleep_battery", defaultValue = "0") var preSleepBattery: Int = 0,
    @ColumnInfo(name = "post_main_sleep_battery", defaultValue = "0") var postMainSleepBattery: Int = 0,
    @ColumnInfo(name = "main_sleep_recovery", defaultValue = "0") var mainSleepRecovery: Int = 0,
    @ColumnInfo(name = "awake_recovery", defaultValue = "0") var awakeRecovery: Int = 0,
    @ColumnInfo(name = "awake_consumption", defaultValue = "0") var awakeConsumption: Int = 0,
    @ColumnInfo(name = "main_sleep_start_time", defaultValue = "0") var mainSleepStartTime: Long = 0L,
    @ColumnInfo(name = "main_sleep_end_time", defaultValue = "0") var mainSleepEndTime: Long = 0L,
    @ColumnInfo(name = "awake_start_time", defaultValue = "0") var awakeStartTime: Long = 0L,
    @ColumnInfo(name = "last_valid_battery", defaultValue = "0") var lastValidBattery: Int = 0,
    @ColumnInfo(name = "last_valid_time", defaultValue = "0") var lastValidTime: Long = 0L,
    @ColumnInfo(name = "frozen_since", defaultValue = "0") var frozenSince: Long = 0L,
    @ColumnInfo(name = "settlement_points_json", defaultValue = "''") var settlementPointsJson: String = "",
    @ColumnInfo(name = "hourly_inputs_json", defaultValue = "''") var hourlyInputsJson: String = "",
    @ColumnInfo(name = "factor_detail_json", defaultValue = "''") var factorDetailJson: String = ""
) {
    // Two instances are equal only when every column matches, including updatedAt, so a row
    // re-saved with identical figures but a newer timestamp compares unequal.
    override fun equals(other: Any?): Boolean {
        // An identity match skips all the field checks.
        if (this === other) return true
        // A null or any other type fails here, which also smart-casts other so its fields can be
        // read below.
        if (other !is BodyBatteryEntity) return false

        if (deviceAddress != other.deviceAddress) return false
        if (dateStr != other.dateStr) return false
        if (value != other.value) return false
        if (consume != other.consume) return false
        if (charge != other.charge) return false
        if (maxBattery != other.maxBattery) return false
        if (recoveryRate != other.recoveryRate) return false
        if (increase != other.increase) return false
        // The Float is compared with compareTo rather than ==, so NaN equals NaN while 0.0f and
        // -0.0f differ. This matches Float.hashCode, which keeps equal objects hashing alike.
        if (deepSleepHours.compareTo(other.deepSleepHours) != 0) return false
        if (avgHeart != other.avgHeart) return false
        if (avgHrv != other.avgHrv) return false
        if (pointsJson != other.pointsJson) return false
        if (heartPointsJson != other.heartPointsJson) return false
        if (hrvPointsJson != other.hrvPointsJson) return false
        // The timestamp takes part in equality, unlike a pure content check.
        if (updatedAt != other.updatedAt) return false
        if (algorithmVersion != other.algorithmVersion) return false
        if (state != other.state) return false
        if (confidence != other.confidence) return false
        if (preSleepBattery != other.preSleepBattery) return false
        if (postMainSleepBattery != other.postMainSleepBattery) return false
        if (mainSleepRecovery != other.mainSleepRecovery) return false
        if (awakeRecovery != other.awakeRecovery) return false
        if (awakeConsumption != other.awakeConsumption) return false
        if (mainSleepStartTime != other.mainSleepStartTime) return false
        if (mainSleepEndTime != other.mainSleepEndTime) return false
        if (awakeStartTime != other.awakeStartTime) return false
        if (lastValidBattery != other.lastValidBattery) return false
        if (lastValidTime != other.lastValidTime) return false
        if (frozenSince != other.frozenSince) return false
        if (settlementPointsJson != other.settlementPointsJson) return false
        if (hourlyInputsJson != other.hourlyInputsJson) return false
        if (factorDetailJson != other.factorDetailJson) return false

        // Reached only when all the property checks above pass.
        return true
    }

    // Folds every property equals compares into one Int using the usual 31 multiplier. Int fields
    // are added directly, while the Long, Float and String fields contribute their own hashCode.
    override fun hashCode(): Int {
        // Seeds the hash with the address, the first part of the primary key.
        var result = deviceAddress.hashCode()
        result = 31 * result + dateStr.hashCode()
        // Int overflow wraps silently here. For example, result 100 and value 7 give 31 * 100 + 7
        // = 3107.
        result = 31 * result + value
        result = 31 * result + consume
        result = 31 * result + charge
        result = 31 * result + maxBattery
        result = 31 * result + recoveryRate
        result = 31 * result + increase
        // Float.hashCode is based on the float's bit pattern, which agrees with the compareTo
        // check in equals.
        result = 31 * result + deepSleepHours.hashCode()
        result = 31 * result + avgHeart
        result = 31 * result + avgHrv
        result = 31 * result + pointsJson.hashCode()
        result = 31 * result + heartPointsJson.hashCode()
        result = 31 * result + hrvPointsJson.hashCode()
        // Long.hashCode folds the high and low 32 bits together, so timestamps that differ only in
        // their upper bits still change the hash.
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + algorithmVersion
        result = 31 * result + state.hashCode()
        result = 31 * result + confidence.hashCode()
        result = 31 * result + preSleepBattery
        result = 31 * result + postMainSleepBattery
        result = 31 * result + mainSleepRecovery
        result = 31 * result + awakeRecovery
        result = 31 * result + awakeConsumption
        result = 31 * result + mainSleepStartTime.hashCode()
        result = 31 * result + mainSleepEndTime.hashCode()
        result = 31 * result + awakeStartTime.hashCode()
        result = 31 * result + lastValidBattery
        result = 31 * result + lastValidTime.hashCode()
        result = 31 * result + frozenSince.hashCode()
        result = 31 * result + settlementPointsJson.hashCode()
        result = 31 * result + hourlyInputsJson.hashCode()
        result = 31 * result + factorDetailJson.hashCode()
        // Any property added to equals must also be added here, or equal rows could hash
        // differently.
        return result
    }
}
