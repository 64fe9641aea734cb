/*
 * Adapts a plain lambda to a LiveData Observer and forwards every value to it.
 */
package com.branorel.smart.ui.home.temperature

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(private val function: (Any?)->Unit) : Observer<Any?>,FunctionAdapter{
    override val functionDelegate: Function<*>
        get() = function
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Two adapters that wrap the same lambda compare equal, so removeObserver can find an adapter
     * by its function.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter)
            return function == other.functionDelegate
        return false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

}
