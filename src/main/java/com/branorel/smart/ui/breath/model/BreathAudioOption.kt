/*
 * Pairs an audio entity with its selected and downloading flags for display.
 */
package com.branorel.smart.ui.breath.model

import com.branorel.smart.ui.base.repository.entity.BreathAudioEntity

data class BreathAudioOption(
    val entity: BreathAudioEntity,
    val isSelected: Boolean,
    val isDownloading: Boolean
)
