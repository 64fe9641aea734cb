/*
 * Wraps a Kotlin function as a LiveData Observer and passes each emitted value to it. Equality and
 * hash code go by the wrapped function, so two adapters built around the same function compare
 * equal.
 */
package com.branorel.smart.ui.device.music

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class JieLiMusicManagerActivityObserverAdapter(function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {

    private val function: (param1: Any?) -> Unit = function

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Any Observer that is also a FunctionAdapter counts as equal when it exposes the same
     * function delegate.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = function.hashCode()
}
