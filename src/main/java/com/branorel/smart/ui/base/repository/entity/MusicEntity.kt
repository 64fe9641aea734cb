package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A song sent to a ring's music list, by ring and file name: its file, size, length and album,
 * and the playlist it is in (menu id 0 and an empty name: none).
 */
@Entity(tableName = "qc_music", primaryKeys = ["device_address", "music_name"])
data class MusicEntity(
    @ColumnInfo(name = "device_address") var deviceAddress: String,
    @ColumnInfo(name = "music_name") var musicName: String,
    @ColumnInfo(name = "path") var path: String = "",
    @ColumnInfo(name = "singer") var singer: String = "",
    @ColumnInfo(name = "size") var size: Long = 0,
    @ColumnInfo(name = "duration") var duration: Int = 0,
    @ColumnInfo(name = "album_id") var albumId: Long = 0,
    @ColumnInfo(name = "song_menu_id") var songMenuId: Long = 0,
    @ColumnInfo(name = "song_menu_name") var songMenuName: String = "",
)
