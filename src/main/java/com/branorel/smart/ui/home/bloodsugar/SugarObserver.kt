/*
 * Wraps a function as a LiveData observer that passes each change to it. Two wrappers holding the
 * same function are equal and have equal hashes.
 */
package com.branorel.smart.ui.home.bloodsugar

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class SugarObserver(
    private val function: (t: Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(t: Any?) = function(t)

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
    }

    override fun hashCode() = function.hashCode()
}
