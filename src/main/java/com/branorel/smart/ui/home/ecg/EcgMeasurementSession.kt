/*
 * Holds a count, minimum time and samples; reset restores defaults on the session passed, not
 * this.
 */
package com.branorel.smart.ui.home.ecg

internal class EcgMeasurementSession {
    var count = 0
    var minTime = Int.MAX_VALUE
    val samples = ArrayList<Int>()

    fun reset(session: EcgMeasurementSession) {
        session.count = 0
        session.minTime = Int.MAX_VALUE
        session.samples.clear()
    }
}
