/*
 * Wraps a lambda as a lifecycle Observer that hands every changed value straight to it.
 */
package com.branorel.smart.ui.home.step.day

import androidx.lifecycle.Observer

/**
 * 执行方法的观察者
 */

class FunctionObserver constructor(
    private val function: (Any?) -> Unit
) : Observer<Any?> {

    override fun onChanged(any: Any?) {
        function.invoke(any)
    }

    override fun equals(other: Any?): Boolean {
        // Equality and hash follow the wrapped lambda, so two wrappers of the same lambda count as
        // one observer.
        return other is FunctionObserver && function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
