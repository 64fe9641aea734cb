package com.branorel.smart.ui.breath.model

/** The nostril a script step breathes through; NONE for both. */
enum class BreathNostrilSide { NONE, LEFT, RIGHT }
