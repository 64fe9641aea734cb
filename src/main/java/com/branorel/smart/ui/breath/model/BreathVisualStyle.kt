package com.branorel.smart.ui.breath.model

/** How a breathing method is drawn during training; each method's pattern names one. */
enum class BreathVisualStyle {
    STANDARD, CONTINUOUS, RESONANCE, HRV_SYNC, EQUAL_BALANCE, EQUAL_LONG_EXHALE, BELLOWS,
    WIM_HOF, PASSIVE_ACTIVE, BUTEYKO, CO2_TOLERANCE, ALTERNATE_NOSTRIL, RIGHT_NOSTRIL, HUMMING,
    FULL_YOGA, YOGA_LINK, TAI_CHI, GUIDED, VISUAL_GUIDE, PROGRESSIVE_RELAX, SOUND_BATH,
    SPORT_PERFORMANCE, TRAUMA_RELEASE
}
