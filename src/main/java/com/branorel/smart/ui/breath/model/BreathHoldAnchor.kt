package com.branorel.smart.ui.breath.model

/** Where a hold keeps the animation: at its largest, its smallest, or after the step before. */
enum class BreathHoldAnchor { AUTO, MAX, MIN }
