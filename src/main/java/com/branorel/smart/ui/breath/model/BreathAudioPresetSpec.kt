/*
 * A fixed audio preset definition whose name is a string resource id; toPreset turns it into a
 * BreathAudioPreset with readable text.
 */
package com.branorel.smart.ui.breath.model

import com.branorel.smart.QCApplication

internal data class BreathAudioPresetSpec(
    val id: String,
    val displayNameResId: Int,
    val sortOrder: Int,
    val supported: Boolean,
    val assetPath: String = "",
    val downloadUrl: String = ""
) {
    /**
     * Looks up the name through the application context, so that context must be ready when this
     * is called; supported becomes isBuiltin.
     */
    fun toPreset(): BreathAudioPreset {
        return BreathAudioPreset(
            id = id,
            displayName = QCApplication.context().getString(displayNameResId),
            sortOrder = sortOrder,
            isBuiltin = supported,
            assetPath = assetPath,
            downloadUrl = downloadUrl
        )
    }
}
