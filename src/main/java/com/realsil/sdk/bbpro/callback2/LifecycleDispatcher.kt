/*
 * Three behaviours, picked by kind. Kind 0 cancels the activity's pending input events on ON_STOP.
 * Kind 1 forwards every event to ComponentActivity.g. Any other kind keeps the registry's f flag
 * true between ON_START and ON_STOP.
 */
package com.realsil.sdk.bbpro.callback2

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

/**
 * Lifecycle observer that runs one of several handlers on [target], chosen by [kind].
 */
class LifecycleDispatcher(
    val target: Any,
    val kind: Int
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> run {
                // peekDecorView returns null when the decor view has not been created yet, and the
                // safe calls then skip the cancel.
                if (event == Lifecycle.Event.ON_STOP) {
                    (target as ComponentActivity).window?.peekDecorView()?.cancelPendingInputEvents()
                }
            }
            1 -> ComponentActivity.g(target as ComponentActivity, source, event)
            else -> (target as SavedStateRegistry).let {
                if (event == Lifecycle.Event.ON_START) {
                    // Events other than ON_START and ON_STOP, such as ON_RESUME or ON_DESTROY,
                    // leave f as it was.
                    it.f = true
                } else if (event == Lifecycle.Event.ON_STOP) {
                    it.f = false
                }
            }
        }
    }
}
