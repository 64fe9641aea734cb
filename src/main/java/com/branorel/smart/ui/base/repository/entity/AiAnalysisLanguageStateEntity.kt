/*
 * Holds one row per owner, device address and analyze type, with the last language code, when that
 * language last generated successfully, and when the row was last changed.
 */
package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * 跟踪同一设备与分析类型最近一次成功落库的语言。
 */
@Entity(
    tableName = "ai_analysis_language_state",
    primaryKeys = ["owner_uid", "device_address", "analyze_type"],
)
/**
 * The three key columns together form the primary key, so writing the same triple again conflicts
 * with the existing row instead of adding a second one.
 */
data class AiAnalysisLanguageStateEntity(
    @ColumnInfo(name = "owner_uid")
    val ownerUid: Long,
    @ColumnInfo(name = "device_address")
    val deviceAddress: String,
    @ColumnInfo(name = "analyze_type")
    val analyzeType: Int,
    @ColumnInfo(name = "last_language_code")
    val lastLanguageCode: String,
    @ColumnInfo(name = "last_successful_generation_at")
    val lastSuccessfulGenerationAt: Long,
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long,
)
