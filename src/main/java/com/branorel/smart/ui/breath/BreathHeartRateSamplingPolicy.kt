package com.branorel.smart.ui.breath

/**
 * Reports start, each sample and stop through the given callbacks.
 */
internal class BreathHeartRateSamplingPolicy(
    private val startCallback: () -> Unit,
    private val sampleCallback: (Int) -> Unit,
    private val stopCallback: (Int) -> Unit
) {
    private var sampling = false
    private var sampleCount = 0

    companion object
}
