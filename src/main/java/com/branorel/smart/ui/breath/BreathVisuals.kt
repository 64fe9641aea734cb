package com.branorel.smart.ui.breath

import com.branorel.smart.QCApplication
import com.branorel.smart.R

/**
 * Display texts shared by the breath pages.
 */
internal object BreathVisuals {
    /** A duration in minutes, in the same text as the record detail shows. */
    fun formatDurationMinutes(minutes: Int): String =
        QCApplication.getContext().getString(R.string.qc_text_100, minutes.toString())
}
