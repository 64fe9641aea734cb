package com.branorel.smart.ui.breath.model

import com.branorel.smart.QCApplication

/**
 * Assets and URLs default to empty, leaving each spec to fill whichever source it uses.
 */
private data class BreathAudioPresetSpec(
    val id: String,
    val displayNameResId: Int,
    val sortOrder: Int,
    val isBuiltin: Boolean,
    val assetPath: String = "",
    val downloadUrl: String = ""
) {
    /**
     * Resolves the name from the application context at call time, so it follows the current
     * locale.
     */
    fun toAudioPreset(): BreathAudioPreset {
        return BreathAudioPreset(
            id = id,
            displayName = QCApplication.context().getString(displayNameResId),
            sortOrder = sortOrder,
            isBuiltin = isBuiltin,
            assetPath = assetPath,
            downloadUrl = downloadUrl
        )
    }
}
