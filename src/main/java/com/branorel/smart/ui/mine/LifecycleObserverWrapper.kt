package com.branorel.smart.ui.mine

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a lambda function into an [Observer] so it can be used with LiveData.
 */
internal class LifecycleObserverWrapper<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override val functionDelegate: Function<*>
        get() = function

    /**
     * Two wrappers around the same lambda compare equal, so observer lookups by equality match on
     * the wrapped function rather than on the wrapper instance.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return function == other.functionDelegate
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
