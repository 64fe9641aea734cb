/*
 * Wraps a function as a LiveData Observer, handing each changed value directly to it.
 */
package com.branorel.smart.ui.friends

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 朋友排行榜页面状态观察器
 */
internal class FriendsFragmentObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = function(value)
    /**
     * Equality goes by the wrapped function, so two wrappers of one lambda are equal, and hashCode
     * agrees.
     */
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
    override fun hashCode() = functionDelegate.hashCode()

    override val functionDelegate: Function<*>
        get() = function
}
