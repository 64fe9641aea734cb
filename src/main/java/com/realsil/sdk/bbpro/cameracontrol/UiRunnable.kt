/*
 * Runs one action chosen by kind against target, applying the enabled flag: switching a
 * Camera2CameraControl active or inactive, updating a CustomDatePicker, refreshing one of two
 * recording lists under its lock, or closing a DragSelectActivity with a result. Kinds 0 to 3 pick
 * the named branches, and every other value falls through to the DragSelectActivity branch. target
 * must be of the type its kind expects, or the cast throws ClassCastException.
 */
package com.realsil.sdk.bbpro.cameracontrol

import androidx.camera.camera2.internal.Camera2CameraControlImpl
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.core.CameraControl
import androidx.camera.core.impl.utils.futures.Futures
import androidx.concurrent.futures.CallbackToFutureAdapter

import com.branorel.smart.ui.config.birthday.dateselector.CustomDatePicker
import com.branorel.smart.ui.home.drag.DragSelectActivity
import com.branorel.smart.ui.mt.activity.RecordingListActivity
import com.branorel.smart.ui.mt.activity.RecordingListV2Activity
import com.realsil.sdk.bbpro.dispatch3.HeartRateTimeoutTask
import com.realsil.sdk.bbpro.listeners5.CallbackDispatcher

class UiRunnable(val target: Any?, val kind: Int, val enabled: Boolean) : Runnable {

    /**
     * Always builds kind 1; delay is accepted but never stored or used.
     */
    constructor(picker: CustomDatePicker, enabled: Boolean, delay: Long) : this(picker, 1, enabled)

    override fun run() {
        when (kind) {
            0 -> {
                val control = target as Camera2CameraControl
                val shouldBeActive = enabled
                // Nothing happens when a already equals the requested state, so repeated runs with
                // the same flag do nothing.
                if (control.a != shouldBeActive) {
                    control.a = shouldBeActive
                    if (shouldBeActive) {
                        if (control.b) {
                            val controlImpl: Camera2CameraControlImpl = control.c
                            // On activation with b set, the future built from CallbackDispatcher
                            // kind 6 gets HeartRateTimeoutTask kind 4 as a listener run on
                            // control.d. b is then cleared, so this happens once each time b is
                            // set.
                            Futures.h(CallbackToFutureAdapter.getFuture(CallbackDispatcher(controlImpl, 6)))
                                .addListener(HeartRateTimeoutTask(control, 4), control.d)
                            control.b = false
                        }
                    } else {
                        val cancel = CameraControl.OperationCanceledException("The camera control has became inactive.")
                        val completer = control.g
                        // On deactivation a pending completer g fails with the cancel exception
                        // and is dropped, so it is never completed twice.
                        if (completer != null) {
                            completer.setException(cancel)
                            control.g = null
                        }
                    }
                }
            }
            1 -> (target as CustomDatePicker).updateState(enabled)
            2 -> {
                val activity = target as RecordingListActivity
                val state = enabled
                // refreshList runs while activity.lock is held; kind 3 does the same for the V2
                // activity.
                synchronized(activity.lock) {
                    activity.refreshList(state)
                }
            }
            3 -> {
                val activity = target as RecordingListV2Activity
                val state = enabled
                synchronized(activity.lock) {
                    activity.refreshList(state)
                }
            }
            else -> {
                val activity = target as DragSelectActivity
                // -1 and 0 are Activity.RESULT_OK and Activity.RESULT_CANCELED.
                activity.setResult(if (enabled) -1 else 0)
                DragSelectActivity.close(activity)
            }
        }
    }
}
