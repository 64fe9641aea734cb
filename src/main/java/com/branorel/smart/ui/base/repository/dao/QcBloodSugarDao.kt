/*
 * Looks up a device's blood sugar row either by its exact date string or as the row with the
 * highest unix_time.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.BloodSugarEntity

/**
 * The ring's blood sugar of one day, per device.
 */
@Dao
interface QcBloodSugarDao : BaseDao<BloodSugarEntity> {
    /**
     * date is compared to date_str as plain text. The result is null when that day has no row.
     */
    @Query("SELECT * FROM blood_sugar WHERE device_address = :mac AND date_str = :date LIMIT 1")
    fun queryByDate(mac: String, date: String): BloodSugarEntity?

    @Query("SELECT * FROM blood_sugar WHERE device_address = :mac ORDER BY unix_time DESC LIMIT 1")
    fun queryLatest(mac: String): BloodSugarEntity?
}
