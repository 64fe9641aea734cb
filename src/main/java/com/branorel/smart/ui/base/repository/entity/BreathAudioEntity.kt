package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A background sound for breathing: built in (assetPath) or downloaded (downloadUrl to
 * localFilePath, downloadStatus telling how far it got).
 */
@Entity(tableName = "breath_audio")
data class BreathAudioEntity(
    @PrimaryKey
    @ColumnInfo(name = "audio_id")
    var audioId: String,
    @ColumnInfo(name = "display_name")
    var displayName: String,
    @ColumnInfo(name = "sort_order")
    var sortOrder: Int,
    @ColumnInfo(name = "is_builtin")
    var isBuiltin: Boolean,
    @ColumnInfo(name = "asset_path")
    var assetPath: String,
    @ColumnInfo(name = "download_url")
    var downloadUrl: String,
    @ColumnInfo(name = "download_status")
    var downloadStatus: Int,
    @ColumnInfo(name = "local_file_path")
    var localFilePath: String,
    @ColumnInfo(name = "file_size")
    var fileSize: Long,
    @ColumnInfo(name = "duration_ms")
    var durationMs: Long,
    @ColumnInfo(name = "update_time")
    var updateTime: Long,
)
