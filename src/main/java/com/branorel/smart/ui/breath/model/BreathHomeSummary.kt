/*
 * Text for the breathing home summary; the defaults show placeholders and a session count of zero.
 */
package com.branorel.smart.ui.breath.model

import com.branorel.smart.QCApplication
import com.branorel.smart.R

data class BreathHomeSummary(
    val hasData: Boolean = false,
    val lastDateText: String? = "",
    val averageHeartText: String? = "--",
    val totalMinutesText: String = "--",
    val totalSessionsText: String = QCApplication.context().getString(R.string.breath_sessions_value, 0)
)
