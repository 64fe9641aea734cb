package com.branorel.smart.ui.breath.util

/** The phase of a breath that drives the animation. */
enum class BreathPhaseLabel { INHALE, HOLD, EXHALE }
