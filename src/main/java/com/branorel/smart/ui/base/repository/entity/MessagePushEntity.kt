package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The push setting of one phone app, by its package name: open 1 on, 2 off (the listed apps), 3
 * on (an app picked from the other installed apps). A second write for a package replaces the
 * first.
 */
@Entity(tableName = "message_push")
data class MessagePushEntity(
    @PrimaryKey @ColumnInfo(name = "package_name") val packageName: String,
    @ColumnInfo(name = "open") val open: Int
)
