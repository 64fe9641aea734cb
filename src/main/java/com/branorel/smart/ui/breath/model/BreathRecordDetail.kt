/*
 * Pairs a stored training record with ready-made text for its duration, heart rate and feeling.
 */
package com.branorel.smart.ui.breath.model

import com.branorel.smart.ui.base.repository.entity.BreathTrainingRecordEntity

data class BreathRecordDetail(
    val entity: BreathTrainingRecordEntity,
    val durationText: String,
    val averageHeartText: String,
    val feelingText: String
)
