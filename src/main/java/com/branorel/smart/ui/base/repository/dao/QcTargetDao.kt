package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.TargetEntity

/**
 * The goals of each ring, by its address.
 */
@Dao
interface QcTargetDao : BaseDao<TargetEntity> {
    @Query("SELECT * FROM target_entity WHERE device_address = :address LIMIT 1")
    fun queryTarget(address: String): TargetEntity?
}
