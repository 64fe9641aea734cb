/*
 * Reacts to every lifecycle event of the owner. Mode 0 acts only on ON_DESTROY and passes payload
 * as a MenuProvider to the helper's c. Any other mode drives the controller from the owner's
 * current state, using payload as a Job.
 */
package com.realsil.sdk.bbpro.lifecycle

import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleController
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job

/* Removes a menu provider on destroy, or pauses/resumes a LifecycleController's dispatch queue */
class LifecycleObserverAdapter(val target: Any, val mode:Int, val payload : Any) : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when(mode){
            0->{
                if(event == Lifecycle.Event.ON_DESTROY){
                    (target as MenuHostHelper).c(payload as MenuProvider)
                }
            }

            else-> with(target as LifecycleController) {
                val job = payload as Job
                // The current state is read rather than the event itself, so each event reapplies
                // the same three-way rule.
                if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    job.a(null)
                    a()
                } else if (owner.lifecycle.currentState >= b) {
                    if (c.a) {
                        // Throws IllegalStateException when c.b is set.
                        check(!c.b) { "Cannot resume a finished dispatcher" }
                        c.a = false
                        c.a()
                    }
                } else {
                    c.a = true
                }
            }
        }
    }
}
