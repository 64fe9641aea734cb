package com.branorel.smart.ui.breath

/**
 * A singleton with no members in this file.
 */
internal object BreathVisuals
