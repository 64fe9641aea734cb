/*
 * An audio preset with its display name, sort order, asset path and download address.
 */
package com.branorel.smart.ui.breath.model

data class BreathAudioPreset(
    val id: String,
    val displayName: String,
    val sortOrder: Int,
    val isBuiltin: Boolean,
    val assetPath: String,
    val downloadUrl: String
)
