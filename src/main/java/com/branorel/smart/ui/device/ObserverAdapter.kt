/*
 * Forwards each observed value, which may be null, to the wrapped function.
 */
package com.branorel.smart.ui.device

import androidx.lifecycle.Observer

internal class ObserverAdapter<T>(private val function: (T?) -> Unit) : Observer<T> {
    override fun onChanged(t: T?) = function.invoke(t)
}
