/*
 * Wraps a one-argument function as a LiveData Observer that passes each changed value to it.
 * Equality and hash come from the wrapped function, so any Observer that is also a FunctionAdapter
 * delegating to the same function counts as equal.
 */
package com.branorel.smart.ui.home.sleep.day

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class RingDaySleepFragmentObserver(

    private val function: Function1<Any?, Unit>

) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
