/*
 * Wraps a callback as a LiveData Observer, passing each changed value through unchanged.
 */
package com.branorel.smart.ui.home.pressure.day

import androidx.lifecycle.Observer

internal class DayPressureObserver(private val callback: (Any?) -> Unit) :
    Observer<Any?> {
    override fun onChanged(t: Any?) {
        callback.invoke(t)
    }
}
