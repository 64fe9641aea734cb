/*
 * Writes and reads praise goals for each device through suspend calls, so it must be used from a
 * coroutine.
 */
package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.CustomerPraiseEntity

/** The praise goals set by the user (QcCustomerPraiseDao_Impl is the project's implementation). */
@Dao
interface QcCustomerPraiseDao {
    /**
     * REPLACE overwrites a row whose key conflicts. The returned Long is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: CustomerPraiseEntity): Long

    /**
     * Returns the newest create_time first, or an empty list when the device has none.
     */
    @Query("SELECT * FROM customer_praise_entity WHERE device_address = :deviceAddress ORDER BY create_time DESC")
    suspend fun getByDeviceAddress(deviceAddress: String): List<CustomerPraiseEntity>
}
