// Room keeps its invalidation client and transaction executor internal; R8 merged their
// runnables here, so this file reads them across the module line.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.realsil.sdk.bbpro.dispatch2

import android.app.job.JobParameters
import android.content.Intent
import android.graphics.SurfaceTexture
import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Bundle
import android.util.Log
import android.view.Surface
import android.view.inputmethod.InputMethodManager
import androidx.camera.camera2.internal.Camera2CameraControlImpl
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.Observable
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.video.VideoCapture
import androidx.camera.video.internal.BufferProvider
import androidx.camera.video.internal.encoder.Encoder
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.strictmode.Violation
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.TransactionExecutor
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.background.greedy.TimeLimiter
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.utils.futures.SettableFuture
import com.elvishew.xlog.XLog
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.ImageDownload
import com.lanriren.ble.base.communication.utils.ByteUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.ActivityAudioTextEditBinding
import com.branorel.smart.ui.activity.LoadingActivity
import com.branorel.smart.ui.activity.LoginGuideActivity
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.receiver.MyBluetoothReceiver
import com.branorel.smart.ui.base.repository.entity.BreathAudioEntity
import com.branorel.smart.ui.mt.activity.AudioTextEditActivity
import com.branorel.smart.ui.mt.util.ADAudioTrackPlayerV2
import com.branorel.smart.ui.wifi.ap.TempWifiHelper
import com.realsil.sdk.bbpro.camera3.SessionUpdateResolver
import com.realsil.sdk.bbpro.utils.IntentStringUtils
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref

/**
 * Wraps a target, an integer kind and an argument in a Runnable. When run, it casts the target and
 * argument to the types that kind needs and performs one action. The casts happen only inside
 * run(), so a mismatched target or argument surfaces as a ClassCastException on the executing
 * thread, not at construction. Any kind not matched by 0 to 23 falls into the else branch.
 */
class DispatchRunnable(
    val target: Any?,
    val kind: Int,
    val argument: Any?,
) : Runnable {

    /**
     * Fixes kind to 4, so run() calls the given function with the receiver object passed here.
     */
    constructor(onStateChanged: Function1<MyBluetoothReceiver, Unit>, callback: MyBluetoothReceiver) : this(
        target = onStateChanged,
        kind = 4,
        argument = callback,
    )

    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 hands the entity straight to the callback on whatever thread runs this.
                val onStateChanged = target as Function1<BreathAudioEntity, Unit>
                onStateChanged(argument as BreathAudioEntity)
            }
            1 -> {
                target as MultiInstanceInvalidationClient
                argument as Array<String>
                // This path always throws.
                throw NullPointerException()
            }
            2 -> {
                val step = target as Runnable
                val syncInvalidation = argument as TransactionExecutor
                // The finally block makes scheduleNext run even when the step throws, so the
                // executor's next queued task is still scheduled; the step's exception still
                // propagates afterwards.
                try {
                    step.run()
                } finally {
                    syncInvalidation.scheduleNext()
                }
            }
            3 -> {
                val onPlayProgress = target as Function1<Any?, Unit>
                onPlayProgress(argument)
            }
            4 -> {
                val onConnectionStateChanged = target as Function1<MyBluetoothReceiver, Unit>
                onConnectionStateChanged(argument as MyBluetoothReceiver)
            }
            5 -> {
                // Runs nothing itself and only forwards the cleanup runnable to the target
                // executor, so cleanup happens on that executor's thread.
                val executor2 = target as Executor
                val cleanup = argument as Runnable
                executor2.execute(cleanup)
            }
            6 -> {
                val surfaceUseCase = target as VideoCapture<*>
                val cameraSurface = surfaceUseCase.mDeferrableSurface
                val scheduledSurface = argument as DeferrableSurface
                // This is a reference comparison. The pipeline is reset only if the surface
                // captured when this runnable was created is still the use case's current
                // deferrable surface; if the surface has since been replaced, nothing happens.
                if (scheduledSurface === cameraSurface) {
                    surfaceUseCase.resetPipeline()
                }
            }
            7 -> {
                val deferInitialization = target as AudioTextEditActivity
                val binding = argument as ActivityAudioTextEditBinding
                val editView = binding.etContent
                // The keyboard is requested only when the focus request succeeds. Flag 1 is
                // InputMethodManager.SHOW_IMPLICIT.
                if (editView.requestFocus()) {
                    val service = deferInitialization.getSystemService("input_method")
                    (service as InputMethodManager).showSoftInput(editView, 1)
                }
            }
            8 -> {
                val violation = argument as Violation
                // Logs first and then rethrows the violation, so it escapes run() and ends the
                // executing thread's task with that exception.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + (target as String), violation)
                throw violation
            }
            9 -> {
                val publishedEvent = argument as TaskCompletionSource<Any?>
                val publishReport = target as FirebaseMessaging
                // Any exception from the blocking token call goes into the task instead of
                // escaping run(), so the task completes either with a result or with an exception.
                try {
                    publishedEvent.setResult(publishReport.blockingGetToken())
                } catch (e: Exception) {
                    publishedEvent.setException(e)
                }
            }
            10 -> {
                val registration = argument as TaskCompletionSource<Any?>
                val bodyForTracking = target as ImageDownload
                // Same pattern as kind 9: the blocking download result or its exception completes
                // the task, and nothing is thrown out of run().
                try {
                    registration.setResult(bodyForTracking.blockingDownload())
                } catch (e: Exception) {
                    registration.setException(e)
                }
            }
            11 -> {
                val allGranted = target as ADAudioTrackPlayerV2
                // The player's single readBuffer is reused for every read. lastPosition is reset
                // to zero so progress is measured from the start of this loop.
                val message = allGranted.readBuffer
                allGranted.lastPosition = 0L
                IntentStringUtils.appendAndLogInt(StringBuilder("AudioThread start mMinBufferSize==> "), allGranted.minBufferSize)
                // The tag captured at post time must still equal currentTag. Changing currentTag
                // makes this loop exit at its next check, so an older playback thread stops
                // writing once a newer tag is set.
                while (!allGranted.stopped && (argument as String) == allGranted.currentTag) {
                    // While paused, the loop only sleeps in 100 ms steps and reads nothing; an
                    // interrupt is logged and the loop keeps going.
                    if (allGranted.paused) {
                        try {
                            Thread.sleep(100L)
                        } catch (e: InterruptedException) {
                            XLog.d("Thread interrupted while paused: " + e.message)
                        }
                    } else {
                        try {
                            val bytesRead = allGranted.inputStream.read(message)
                            // A return of -1 means end of stream. Playback is marked stopped,
                            // state 3 is reported and the loop exits at once.
                            if (bytesRead == -1) {
                                allGranted.stopped = true
                                allGranted.notifyState(3)
                                break
                            }

                            var bytesWritten: Int
                            if (allGranted.sampleWidth == AudioFormat.ENCODING_PCM_16BIT) {
                                // 16-bit PCM packs two bytes per sample. For example, 1025 bytes
                                // read gives 512 shorts, and the trailing odd byte is not written.
                                // shortBuffer only grows when it is too small and never shrinks,
                                // so reads of a steady size allocate nothing.
                                val shortsRead = bytesRead / 2
                                if (allGranted.shortBuffer.size < shortsRead) {
                                    allGranted.shortBuffer = ShortArray(shortsRead)
                                }
                                ByteUtil.bytesToShorts(message, bytesRead, false, allGranted.shortBuffer)
                                bytesWritten = allGranted.audioTrack.write(allGranted.shortBuffer, 0, shortsRead)
                            } else {
                                bytesWritten = allGranted.audioTrack.write(message, 0, bytesRead)
                            }

                            allGranted.bytesWritten += bytesWritten
                            val currentPosition = allGranted.playbackPosition()
                            // State 1 is reported when the position has moved at least 100 since
                            // the last report, or when the track has stopped. For example, with
                            // lastPosition 200, a position of 290 sends nothing, while 300 reports
                            // and sets lastPosition to 300.
                            if (currentPosition - allGranted.lastPosition >= 100L ||
                                allGranted.audioTrack.playState == AudioTrack.PLAYSTATE_STOPPED
                            ) {
                                allGranted.notifyState(1)
                                allGranted.lastPosition = currentPosition
                            }
                        } catch (e: Exception) {
                            // A failure in reading, converting or writing ends playback just like
                            // end of stream. Because stopped is set, the loop ends at its next
                            // condition check.
                            XLog.d("IO error while reading audio data: " + e.message)
                            allGranted.stopped = true
                            allGranted.notifyState(3)
                        }
                    }
                }
            }
            12 -> {
                val encoder = target as EncoderImpl
                val query = argument as CallbackToFutureAdapter.Completer<*>
                // Removing the completer from the encoder's acquisition queue means that pending
                // request is no longer served from the queue.
                encoder.mAcquisitionQueue.remove(query)
            }
            13 -> {
                // Kinds 13 and 14 both deliver a BufferProvider state to an observer. Here the
                // observer is the map entry's key, and the entry's value is ignored.
                val entry = target as Map.Entry<Observable.Observer<BufferProvider.State>, *>
                val key = entry.key
                val cancel = argument as BufferProvider.State
                key.onNewData(cancel)
            }
            14 -> {
                val observer = target as Observable.Observer<BufferProvider.State>
                val completion = argument as BufferProvider.State
                observer.onNewData(completion)
            }
            15 -> {
                val connection = target as Encoder.SurfaceInput.OnSurfaceUpdateListener
                val surface = argument as Surface
                // Forwards the new Surface to the listener unchanged.
                connection.onSurfaceUpdate(surface)
            }
            16 -> {
                val service = target as JobInfoSchedulerService
                val jobParams = argument as JobParameters
                // Passing false to jobFinished tells the job scheduler not to reschedule this job.
                service.jobFinished(jobParams, false)
            }
            17 -> {
                val generation = target as Processor
                val message = argument as WorkGenerationalId
                // The outer listeners are iterated while holding the processor's lock, so the list
                // cannot be changed by code that also locks it. Each listener is told the work ran
                // with needsReschedule false.
                synchronized(generation.mLock) {
                    val listeners = generation.mOuterListeners
                    for (listener in listeners) {
                        listener.onExecuted(message, false)
                    }
                }
            }
            18 -> {
                val adapt = target as WorkerWrapper
                val work = adapt.mWorkerResultFuture
                val future = argument as SettableFuture<*>
                // Cancellation flows only one way. If the worker's result future was cancelled,
                // the argument future is cancelled with interruption allowed; otherwise it is left
                // untouched.
                if (work.isCancelled()) {
                    future.cancel(true)
                }
            }
            19 -> {
                val receiver = target as Camera2CameraControlImpl
                // The session config is updated synchronously on the calling thread before the
                // future is built. Futures.propagate then forwards that future's result or failure
                // into the argument completer.
                val session = receiver.updateSessionConfigSynchronous()
                val task = CallbackToFutureAdapter.getFuture(SessionUpdateResolver(receiver, session))
                @Suppress("UNCHECKED_CAST")
                Futures.propagate(task, argument as CallbackToFutureAdapter.Completer<Any?>)
            }
            20 -> {
                val surface = target as Surface
                val layout = argument as SurfaceTexture
                // Both are released here, the Surface first and then its SurfaceTexture, so
                // neither may be used after this runs.
                surface.release()
                layout.release()
            }
            21 -> {
                val activityCallback = target as SessionConfig.ErrorListener
                // Reports SESSION_ERROR_SURFACE_NEEDS_RESET for the given session config to the
                // error listener.
                val errorCode = SessionConfig.SessionError.SESSION_ERROR_SURFACE_NEEDS_RESET
                val sessionConfig = argument as SessionConfig
                activityCallback.onError(sessionConfig, errorCode)
            }
            22 -> {
                val limiter = target as TimeLimiter
                val workAsync = limiter.launcher
                val callback = argument as StartStopToken
                // Stops the work held by this token through the limiter's launcher, passing stop
                // reason code 3.
                workAsync.stopWork(callback, 3)
            }
            23 -> {
                val loader = target as LoadingActivity
                // Navigation happens only if the activity is neither finishing nor destroyed, so a
                // delayed run after the screen has closed does nothing. UserConfig.instance!!
                // throws if no instance exists.
                if (!loader.isFinishing) {
                    if (!loader.isDestroyed) {
                        val config = UserConfig.instance!!
                        val extras = argument as Bundle?
                        if (config.isLoggedIn()) {
                            val intent = Intent(loader, MainActivity::class.java)
                            if (extras != null) {
                                intent.putExtras(extras)
                            }
                            loader.startActivity(intent)
                            loader.finish()
                        } else {
                            // A notification payload always opens the main screen
                            val hasNotification = extras != null &&
                                (!extras.getString("transmission").isNullOrBlank() ||
                                    !extras.getString("gcm.notification.body").isNullOrBlank() ||
                                    !extras.getString("body").isNullOrBlank())

                            // When there is no notification payload, userToLoginFirst decides the
                            // route. For example, a logged-out user with no extras goes to
                            // LoginGuideActivity if the flag is false, and to MainActivity if it
                            // is true.
                            if (!hasNotification && !config.userToLoginFirst) {
                                val intent = Intent(loader, LoginGuideActivity::class.java)
                                if (extras != null) {
                                    intent.putExtras(extras)
                                }
                                loader.startActivity(intent)
                                loader.finish()
                            } else {
                                val intent = Intent(loader, MainActivity::class.java)
                                if (extras != null) {
                                    intent.putExtras(extras)
                                }
                                loader.startActivity(intent)
                                loader.finish()
                            }
                        }
                    }
                }
            }
            else -> {
                // The branch acts only while TempWifiHelper has no bound network; otherwise
                // nothing runs. The flag is set before applyRequest is called, so the request runs
                // at most once per BooleanRef. release() still runs on every pass that finds no
                // bound network.
                val hasApplied = target as Ref.BooleanRef
                if (TempWifiHelper.boundNetwork == null) {
                    val applyRequest = argument as Function0<Unit>
                    if (!hasApplied.element) {
                        hasApplied.element = true
                        applyRequest()
                    }
                    TempWifiHelper.release()
                }
            }
        }
    }
}
