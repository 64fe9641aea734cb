/*
 * Wraps a plain function as a LiveData Observer, forwarding each changed value to it unchanged.
 */
package com.branorel.smart.ui.home.temperature

import androidx.lifecycle.Observer

class LifecycleObserverAdapter(
    private val function: (Any?) -> Unit,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }
}
