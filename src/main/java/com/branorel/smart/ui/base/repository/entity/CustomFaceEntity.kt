/*
 * Room table custom_face, where a row is identified by the combination of hd_version, type and
 * address. One address can therefore hold a separate row for each version and type, with x, y and
 * two URL strings as data.
 */
package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "custom_face", primaryKeys = ["hd_version","type","address"])
data class CustomFaceEntity(
    @ColumnInfo(name = "address") var address: String,
    @ColumnInfo(name = "hd_version") var hdVersion: String,
    @ColumnInfo(name = "type") var type: Int,
    @ColumnInfo(name = "x") var x: Int,
    @ColumnInfo(name = "y") var y: Int,
    @ColumnInfo(name = "image_url") var imageUrl: String,
    @ColumnInfo(name = "local_url") var localUrl: String
)
