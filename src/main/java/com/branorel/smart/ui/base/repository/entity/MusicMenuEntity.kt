package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/** A playlist of a ring's music list: its number and name. */
@Entity(tableName = "qc_music_menu", primaryKeys = ["device_address", "menu_id"])
data class MusicMenuEntity(
    @ColumnInfo(name = "device_address") var deviceAddress: String,
    @ColumnInfo(name = "menu_id") var menuId: Long,
    @ColumnInfo(name = "menu_name") var menuName: String = "",
)
