package com.branorel.smart.ui.base.repository.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One breathing session: the method and its rhythm (seconds per phase), when it ran, the
 * background audio, and the heart rate and feeling when known.
 */
@Entity(tableName = "breath_training_record")
data class BreathTrainingRecordEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long = 0,
    @ColumnInfo(name = "method_id")
    val methodId: String,
    @ColumnInfo(name = "method_name")
    val methodName: String,
    @ColumnInfo(name = "category_id")
    val categoryId: String,
    @ColumnInfo(name = "category_name")
    val categoryName: String,
    @ColumnInfo(name = "device_address")
    val deviceAddress: String,
    @ColumnInfo(name = "start_time")
    val startTime: Long,
    @ColumnInfo(name = "end_time")
    val endTime: Long,
    @ColumnInfo(name = "duration_minutes")
    val durationMinutes: Int,
    @ColumnInfo(name = "background_audio_id")
    val backgroundAudioId: String?,
    @ColumnInfo(name = "background_audio_name")
    val backgroundAudioName: String?,
    @ColumnInfo(name = "average_heart_rate")
    val averageHeartRate: Int?,
    @ColumnInfo(name = "subjective_feeling")
    val subjectiveFeeling: Int?,
    @ColumnInfo(name = "inhale_seconds")
    val inhaleSeconds: Int,
    @ColumnInfo(name = "hold_after_inhale_seconds")
    val holdAfterInhaleSeconds: Int,
    @ColumnInfo(name = "exhale_seconds")
    val exhaleSeconds: Int,
    @ColumnInfo(name = "hold_after_exhale_seconds")
    val holdAfterExhaleSeconds: Int,
    @ColumnInfo(name = "cycle_seconds")
    val cycleSeconds: Int,
    @ColumnInfo(name = "group_count")
    val groupCount: Int,
)
