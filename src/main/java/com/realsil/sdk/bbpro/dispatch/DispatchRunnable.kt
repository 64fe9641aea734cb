/*
 * Runs one of six deferred deliveries, picked by mode, each passing a code and a payload to a
 * target. Target and payload are held as Any and cast only inside run, so a mismatch with mode
 * throws ClassCastException when the runnable executes, not when it is built. The secondary
 * constructor fixes mode 5 for content updates on a HealthyFragment.
 */
package com.realsil.sdk.bbpro.dispatch

import android.content.Intent
import android.content.IntentSender
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CameraCaptureFailure
import androidx.camera.core.impl.CameraCaptureResult
import androidx.profileinstaller.DeviceProfileWriter
import com.branorel.smart.ui.home.healthy.HealthyFragment
import java.io.Serializable

class DispatchRunnable(
    val code: Int,
    val mode: Int,
    val target: Any,
    val payload: Any
) : Runnable {

    constructor(fragment: HealthyFragment, content: String, code: Int) : this(code, 5, fragment, content)

    override fun run() {
        // Any mode above 4, including the 5 set by the secondary constructor, falls through to the
        // HealthyFragment branch.
        when (mode) {
            0 -> {
                val writer = target as DeviceProfileWriter
                writer.b.a(code, payload as Serializable)
            }
            1 -> {
                // Unwraps the synchronous result so the registry receives the contract's value
                // directly under the request code.
                val result = payload as ActivityResultContract.SynchronousResult<*>
                val registry = target as ActivityResultRegistry
                registry.dispatchResult(code, result.value)
            }
            2 -> {
                // Builds the intent that androidx's intent-sender contract reads as a failed
                // launch, carrying the exception as an extra, and dispatches it with result code 0
                // (RESULT_CANCELED).
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra(
                        "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                        payload as IntentSender.SendIntentException
                    )
                val registry = target as ActivityResultRegistry
                registry.dispatchResult(code, 0, intent)
            }
            3 -> {
                (target as CameraCaptureCallback).onCaptureFailed(code, payload as CameraCaptureFailure)
            }
            4 -> {
                (target as CameraCaptureCallback).onCaptureCompleted(code, payload as CameraCaptureResult)
            }
            else -> {
                (target as HealthyFragment).updateContent(code, payload as String)
            }
        }
    }
}
