package com.branorel.smart.ui.breath

/**
 * One heart-rate sample per training run: start() asks the ring to measure (execute) and arms a
 * timeout of [SAMPLE_WINDOW_MILLIS] through postDelay; readings that arrive meanwhile are kept
 * (the latest wins); stop(), from the timeout or the end of the session, hands the last reading
 * (0 for none) to sample. Reports start, each sample and stop only once per run.
 */
internal class BreathHeartRateSamplingPolicy(
    private val execute: () -> Unit,
    private val sample: (Int) -> Unit,
    private val postDelay: (Long) -> Unit,
) {
    private var sampling = false
    private var sampleCount = 0
    private var latest = 0

    val isSampling: Boolean
        get() = sampling

    fun start() {
        if (sampling) return
        sampling = true
        sampleCount = 0
        latest = 0
        execute()
        postDelay(SAMPLE_WINDOW_MILLIS)
    }

    fun updateHeartRate(value: Int) {
        if (!sampling) return
        sampleCount++
        latest = value
    }

    fun stop() {
        if (!sampling) return
        sampling = false
        sample(latest)
    }

    /** Whether a run is on (as the sampling timeout task asks). */
    val isActive: Boolean
        get() = sampling

    /** The last reading of this run; the timeout task clears it once reported. */
    var latestHeartRate: Int
        get() = latest
        set(value) {
            latest = value
        }

    /** Hands [value] on as the run's sample. */
    fun onReport(value: Int) = sample(value)

    /** Asks the ring to measure again. */
    fun onRestart() = execute()

    /** Arms the next timeout after [delayMillis]. */
    fun onScheduleNext(delayMillis: Long) = postDelay(delayMillis)

    companion object {
        /** How long one measurement may take before the last reading is taken. */
        const val SAMPLE_WINDOW_MILLIS = 30_000L
    }
}
