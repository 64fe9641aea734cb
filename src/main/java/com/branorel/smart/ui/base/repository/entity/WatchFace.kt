package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A market watch face of one hardware version, as the server lists it, with where its preview and
 * its file were saved on the phone (empty until downloaded).
 */
@Entity(tableName = "watch_face", primaryKeys = ["name", "hardware_version"])
data class WatchFace(
    @ColumnInfo(name = "name") var name: String,
    @ColumnInfo(name = "hardware_version") var hardwareVersion: String,
    @ColumnInfo(name = "pre_image_url") var preImageUrl: String = "",
    @ColumnInfo(name = "bin_url") var binUrl: String = "",
    @ColumnInfo(name = "price") var price: Float = 0f,
    @ColumnInfo(name = "watch_desc") var watchDesc: String = "",
    @ColumnInfo(name = "type_id") var typeId: Int = 0,
    @ColumnInfo(name = "version") var version: Int = 0,
    @ColumnInfo(name = "local_image_url") var localImageUrl: String = "",
    @ColumnInfo(name = "local_bin_url") var localBinUrl: String = "",
)
