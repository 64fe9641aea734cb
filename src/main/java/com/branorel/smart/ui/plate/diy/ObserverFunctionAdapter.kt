/*
 * Wraps a one-argument function as a LiveData Observer. Equality and hash follow the wrapped
 * function, so two adapters around the same function are equal. onChanged forwards each value,
 * null included, to that function.
 */
package com.branorel.smart.ui.plate.diy

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(
    private val function: Function1<Any,Unit>
) : Observer<Any>, FunctionAdapter {

    override val functionDelegate = function

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&  function == other.functionDelegate
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(p0: Any?) {
        @Suppress("UNCHECKED_CAST")
        (function as Function1<Any?, Unit>).invoke(p0)
    }
}
