package com.branorel.smart.ui.breath.model

/** The word shown to the user for a script step, with the nostril where one is named. */
enum class BreathCueLabel {
    INHALE, HOLD, EXHALE, LEFT_INHALE, LEFT_EXHALE, RIGHT_INHALE, RIGHT_EXHALE
}
