package com.branorel.smart.ui.home.measurement

/**
 * Lets one manual measurement end exactly once: idle -> measuring (start) -> finishing (timeout:
 * the ring is told to stop and the result is shown a moment later) -> idle (complete). A
 * cancelled or reset measurement can no longer complete.
 */
class SingleMeasurementCompletionGate {

    private var state = IDLE

    /** A measurement begins. */
    @Synchronized
    fun start() {
        state = MEASURING
    }

    /** The same as [start]. */
    fun begin() = start()

    /** The user stopped the measurement. */
    @Synchronized
    fun cancel() {
        state = IDLE
    }

    @Synchronized
    fun reset() {
        state = IDLE
    }

    /** The measuring time ran out; true for the one call that moves a running measurement on. */
    @Synchronized
    fun timeout(): Boolean {
        if (state != MEASURING) return false
        state = FINISHING
        return true
    }

    /** True for the one call that ends a running or finishing measurement. */
    @Synchronized
    fun complete(): Boolean {
        if (state == IDLE) return false
        state = IDLE
        return true
    }

    /** The same as [timeout]. */
    fun tryTimeout(): Boolean = timeout()

    /** The same as [timeout]. */
    fun conclude(): Boolean = timeout()

    /** The same as [complete]. */
    fun tryComplete(): Boolean = complete()

    /** A reading arriving now counts: a measurement runs. */
    @Synchronized
    fun isMeasuring(): Boolean = state == MEASURING

    /** The same as [isMeasuring]. */
    fun canStart(): Boolean = isMeasuring()

    /** A result is on its way (after the timeout, before complete): no new measurement yet. */
    @Synchronized
    fun isPending(): Boolean = state == FINISHING

    private companion object {
        const val IDLE = 0
        const val MEASURING = 1
        const val FINISHING = 2
    }
}
