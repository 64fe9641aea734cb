/*
 * Stores language switches as separate rows, so one owner, device and analyze type can hold many
 * events, unlike the one-row state table.
 */
package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 记录语言切换事件，按 owner + device + type + 时间建立索引。
 */
@Entity(
    tableName = "ai_analysis_language_switch_event",
    indices = [
        Index(
            value = ["owner_uid", "device_address", "analyze_type", "created_at"],
            name = "index_ai_analysis_language_switch_scope_time",
        ),
    ],
)
/**
 * eventId defaults to 0 so Room generates the key on insert. The index's column order suits
 * lookups that fix owner, device and type, then filter or sort by created_at.
 */
data class AiAnalysisLanguageSwitchEventEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "event_id")
    val eventId: Long = 0,
    @ColumnInfo(name = "owner_uid")
    val ownerUid: Long,
    @ColumnInfo(name = "device_address")
    val deviceAddress: String,
    @ColumnInfo(name = "analyze_type")
    val analyzeType: Int,
    @ColumnInfo(name = "language_code")
    val languageCode: String,
    @ColumnInfo(name = "created_at")
    val createdAt: Long,
)
