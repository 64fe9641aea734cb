package com.branorel.smart.ui.base.repository.dao

import androidx.room.Dao
import androidx.room.Query
import com.branorel.smart.ui.base.repository.entity.MessagePushEntity

/**
 * The push setting of each phone app whose notifications may go to the ring.
 */
@Dao
interface QcMessagePushDao : BaseDao<MessagePushEntity> {
    @Query("SELECT * FROM message_push")
    fun getAll(): List<MessagePushEntity>

    @Query("SELECT * FROM message_push WHERE package_name = :packageName LIMIT 1")
    fun queryByPackageName(packageName: String): MessagePushEntity?

    @Query("DELETE FROM message_push WHERE package_name = :packageName")
    fun deleteByPackageName(packageName: String)
}
