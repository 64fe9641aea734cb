/*
 * Room entity keeping one last sync value, in the last_sync_id column, for each pair of user id
 * and data action.
 */
package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "sync_entity",primaryKeys = ["uid","data_action"])
 class SyncDataEntity(
    @ColumnInfo(name = "uid")
    val uid: Long,

    @ColumnInfo(name = "data_action")
    val action: String,
    @ColumnInfo(name = "last_sync_id")
    val lastSyncTime: Long,
)
