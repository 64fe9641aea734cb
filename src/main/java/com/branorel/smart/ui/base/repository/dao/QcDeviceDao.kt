package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.QcDeviceEntity

/**
 * The devices this phone was bound to, one row per address.
 */
@Dao
interface QcDeviceDao : BaseDao<QcDeviceEntity> {
    /** Adds or replaces the row of the device's address; returns its row id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDevice(device: QcDeviceEntity): Long

    @Query("SELECT * FROM qc_device WHERE device_address = :address LIMIT 1")
    fun queryByAddress(address: String): QcDeviceEntity?

    /** All devices, the last bound first. */
    @Query("SELECT * FROM qc_device ORDER BY time DESC")
    fun queryAll(): List<QcDeviceEntity>

    @Query("UPDATE qc_device SET img_url = :imgUrl, img_local_url = :imgLocalUrl WHERE device_address = :address")
    fun updatePicture(address: String, imgUrl: String, imgLocalUrl: String)

    @Query("DELETE FROM qc_device WHERE device_address = :address")
    fun deleteByAddress(address: String)
}
