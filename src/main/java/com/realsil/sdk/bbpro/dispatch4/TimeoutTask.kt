// The library branches read internals of androidx.work, androidx.lifecycle, health connect and
// constraintlayout that R8 merged here, across the module line.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.realsil.sdk.bbpro.dispatch4

import android.bluetooth.BluetoothDevice
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.view.Surface
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.addObserverForBackInvoker
import androidx.camera.core.Logger
import androidx.camera.core.MetadataImageReader
import androidx.camera.core.Preview
import androidx.camera.core.SafeCloseImageReaderProxy
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.imagecapture.RequestWithCallback
import androidx.camera.core.imagecapture.TakePictureManager
import androidx.camera.core.impl.ConstantObservable
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.Observable
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.core.processing.util.GLUtils
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.res.ResourcesCompat
import androidx.health.platform.client.impl.ipc.internal.DefaultExecutionTracker
import androidx.lifecycle.DispatchQueue
import androidx.work.ListenableWorker
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.WorkForegroundRunnable
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.common.util.concurrent.ListenableFuture
import com.haibin.calendarview.CalendarView
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.audio.speech.TranslatorUtil
import com.branorel.smart.ui.base.repository.entity.BreathAudioEntity
import com.branorel.smart.ui.breath.BreathAudioActivity
import com.branorel.smart.ui.breath.BreathSettingActivity
import com.branorel.smart.ui.breath.BreathTrainingActivity
import com.realsil.sdk.bbpro.ebook.CallbackDispatcher2
import com.realsil.sdk.bbpro.core.gatt.GattTransportConnParams
import com.realsil.sdk.bbpro.core.peripheral.BluetoothGattPeripheral
import com.realsil.sdk.bbpro.core.peripheral.BluetoothPeripheral
import com.realsil.sdk.bbpro.screenflash.SurfaceOutputCallback
import com.realsil.sdk.bbpro.camera2.DefaultSurfaceReleaser
import com.realsil.sdk.bbpro.camera2.SurfaceReleaser
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.ExecutionException

/**
 * Runs one of several posted actions, selected by [index], on [target] and [mObj].
 */
class TimeoutTask(val target: Any?, val index: Int, val mObj: Any?) : Runnable {

    /**
     * Secondary constructor for the audio-list case: it puts the entity list in target and the
     * activity in mObj under index 19, so callers that only have an activity and a list need not
     * know the slot order or the index.
     */
    constructor(activity: BreathAudioActivity, entities: List<*>?) : this(entities, 19, activity)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each index fixes the runtime types of target and mObj, and every branch casts them with
        // no check. A task built with a mismatched pair fails here with a ClassCastException. Any
        // index outside 0 to 28, negatives included, falls through to the else branch.
        when (index) {
            0 -> {
                // Every listener gets the tracker's current state, and the getter is read again on
                // each pass of the loop. An empty list does nothing.
                val listenersList = target as List<ConstraintListener<Any?>>
                val tracker = mObj as ConstraintTracker<Any?>
                for (listener in listenersList) {
                    listener.onConstraintChanged(tracker.currentState)
                }
                return
            }

            1 -> {
                val transition = target as ViewTransition
                val views = mObj as Array<View>
                // A tag id of -1 means that step is not configured. Setting runs before clearing,
                // so if both ids are equal, for example 7 and 7, each view ends with tag 7 set to
                // null. The value that is set is a System.nanoTime timestamp.
                if (transition.mSetsTag != -1) {
                    for (view in views) {
                        view.setTag(transition.mSetsTag, System.nanoTime())
                    }
                }
                if (transition.mClearsTag != -1) {
                    for (view in views) {
                        view.setTag(transition.mClearsTag, null)
                    }
                }
                return
            }

            2 -> {
                (target as BluetoothGattPeripheral).connectWithProcedure(mObj as GattTransportConnParams)
                return
            }

            3 -> {
                (target as BluetoothPeripheral).connectDevice(mObj as BluetoothDevice)
                return
            }

            4 -> {
                val runnable = target as WorkForegroundRunnable
                val foregroundFuture = mObj as SettableFuture<Any?>
                // If the outer future was already cancelled, the foreground future is cancelled
                // too, with interruption allowed, and is not chained to the worker's
                // foregroundInfoAsync.
                if (!runnable.mFuture.isCancelled) {
                    foregroundFuture.setFuture(runnable.mWorker.foregroundInfoAsync)
                } else {
                    foregroundFuture.cancel(true)
                }
                return
            }

            // The first reader is always closed. The second may be null, and the safe call then
            // skips it.
            5 -> {
                (target as SafeCloseImageReaderProxy).safeClose()
                (mObj as SafeCloseImageReaderProxy?)?.safeClose()
                return
            }

            6 -> {
                // The listener receives the reader itself as the source of the available image.
                val imageReader = target as MetadataImageReader
                (mObj as ImageReaderProxy.OnImageAvailableListener).onImageAvailable(imageReader)
                return
            }

            7 -> {
                (target as Preview.SurfaceProvider).onSurfaceRequested(mObj as SurfaceRequest)
                return
            }

            // This branch decides the worker's final future once its inner work future is ready.
            8 -> {
                val worker = target as ConstraintTrackingWorker
                val innerFuture = mObj as ListenableFuture<ListenableWorker.Result>
                // The unmet-constraints flag is read and the outer future is completed while
                // worker.lock is held. That way the choice between Retry and forwarding the inner
                // future is one step for any other code that takes the same lock.
                synchronized(worker.lock) {
                    if (worker.areConstraintsUnmet) {
                        worker.future.set(ListenableWorker.Result.Retry())
                    } else {
                        worker.future.setFuture(innerFuture)
                    }
                }
                return
            }

            9 -> {
                (target as TakePictureManager).mIncompleteRequests.remove(mObj as RequestWithCallback)
                return
            }

            10 -> {
                (target as ResourcesCompat.FontCallback).onFontRetrieved(mObj as Typeface)
                return
            }

            11 -> {
                val observer = mObj as Observable.Observer<Any?>
                val observable = target as ConstantObservable<Any?>
                val error: Exception
                try {
                    // get() blocks until the stored future completes. An ExecutionException or an
                    // InterruptedException goes to onError. A CancellationException, which get()
                    // may also throw, is not caught and propagates to the caller.
                    observer.onNewData(observable.mValueFuture.get())
                    return
                } catch (e: ExecutionException) {
                    error = e
                } catch (e: InterruptedException) {
                    error = e
                }
                observer.onError(error)
                return
            }

            12 -> {
                val surface = target as DeferrableSurface
                val creationStackTrace = mObj as String?
                try {
                    // This blocks until the surface's termination future completes. On success
                    // TOTAL_COUNT drops by one, for example from 3 to 2, and the new value is
                    // printed with the current USED_COUNT.
                    surface.mTerminationFuture.get()
                    surface.printGlobalDebugCounts(
                        DeferrableSurface.TOTAL_COUNT.decrementAndGet(),
                        DeferrableSurface.USED_COUNT.get(),
                        "Surface terminated"
                    )
                    return
                } catch (e: Exception) {
                    // Any exception from the wait is logged with the creation stack trace passed
                    // in mObj, then rethrown as IllegalArgumentException. The message reads
                    // mClosed and mUseCount under mLock, so both values come from one consistent
                    // moment.
                    Logger.e(
                        "DeferrableSurface",
                        "Unexpected surface termination for $surface\nStack Trace:\n$creationStackTrace"
                    )
                    synchronized(surface.mLock) {
                        throw IllegalArgumentException(
                            String.format(
                                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                surface,
                                surface.mClosed,
                                surface.mUseCount
                            ),
                            e
                        )
                    }
                }
            }

            13 -> {
                // Three outcomes go to the completer: no value yet gives an initialization error,
                // a successful result gives its value, and anything else gives the stored error.
                // The !! there throws a NullPointerException if a failed result carries no error.
                val result = (target as LiveDataObservable<Any?>).mLiveData.value
                val completer = mObj as CallbackToFutureAdapter.Completer<Any?>
                if (result == null) {
                    completer.setException(IllegalStateException("Observable has not yet been initialized with a value."))
                } else if (result.completedSuccessfully()) {
                    completer.set(result.value)
                } else {
                    completer.setException(result.error!!)
                }
                return
            }

            14 -> {
                (target as CallbackToFutureAdapter.Completer<Any?>).set(null)
                (mObj as ListenableFuture<*>).cancel(true)
                return
            }

            15 -> {
                val calendarView = target as CalendarView
                val date = mObj as DateUtil
                // The calendar jumps to the year, month and day held by the date object.
                calendarView.scrollToCalendar(date.year, date.month, date.day)
                return
            }

            16 -> {
                val tracker = target as DefaultExecutionTracker
                val future = mObj as com.google.common.util.concurrent.SettableFuture<*>?
                synchronized(tracker.mFuturesInProgress) {
                    tracker.mFuturesInProgress.remove(future)
                }
                return
            }

            17 -> {
                val dispatchQueue = target as DispatchQueue
                val runnable = mObj as Runnable
                // offer returns false when the queue cannot take another item, and that becomes an
                // IllegalStateException. Otherwise drainQueue is called right away after
                // enqueuing.
                if (!dispatchQueue.queue.offer(runnable)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                dispatchQueue.drainQueue()
                return
            }

            18 -> {
                val updated = target as BreathAudioEntity
                val activity = mObj as BreathAudioActivity
                // A downloadStatus of 1 marks the audio as downloading. Any other value, such as 0
                // or 2, removes its id from the set.
                if (updated.downloadStatus == 1) {
                    activity.downloadingIds.add(updated.audioId)
                } else {
                    activity.downloadingIds.remove(updated.audioId)
                }
                // This builds a new list of the same size and order, in which every entry whose
                // audioId matches is replaced by the updated entity. If nothing matches, the
                // content stays the same. The adapters are refreshed afterwards to show the
                // change.
                activity.audioEntities = activity.audioEntities.map { entity ->
                    if (entity.audioId == updated.audioId) updated else entity
                }
                activity.refreshAdapters()
                return
            }

            19 -> {
                val activity = mObj as BreathAudioActivity
                // The whole list is replaced, with no merging, before the adapters are refreshed.
                activity.audioEntities = target as List<BreathAudioEntity>
                activity.refreshAdapters()
                return
            }

            20 -> {
                val activity = target as BreathSettingActivity
                val entity = mObj as BreathAudioEntity?
                activity.binding.tvAudioName.text =
                    entity?.displayName ?: activity.getString(R.string.breath_music_none)
                return
            }

            21 -> {
                val entity = target as BreathAudioEntity?
                val activity = mObj as BreathTrainingActivity
                // An audioId of "none" is handled the same as a null entity: the audio is cleared
                // and the name view is set to GONE. playBreathAudio runs in both cases.
                if (entity != null && entity.audioId != "none") {
                    activity.audio = entity
                    activity.binding.tvAudioName.visibility = View.VISIBLE
                    activity.binding.tvAudioName.text = entity.displayName
                } else {
                    activity.audio = null
                    activity.binding.tvAudioName.visibility = View.GONE
                }
                activity.playBreathAudio()
                return
            }

            22 -> {
                val processor = target as DefaultSurfaceProcessor
                val mExecutor = processor.mGlExecutor
                val surfaceOutput = mObj as SurfaceOutput
                // The output surface is requested on the GL executor, with a SurfaceOutputCallback
                // of index 1 wrapping this processor. The surface is then registered with the
                // renderer and mapped to its SurfaceOutput, so later code can find it by output.
                val surface = surfaceOutput.getSurface(mExecutor, SurfaceOutputCallback(processor, 1, surfaceOutput))
                processor.mGlRenderer.registerOutputSurface(surface)
                processor.mOutputSurfaces[surfaceOutput] = surface
                return
            }

            23 -> {
                val processor = target as DefaultSurfaceProcessor
                // The input count goes up first. The two checks then throw unless the renderer is
                // initialized and the current thread is its GL thread.
                processor.mInputSurfaceCount++
                val openGlRenderer = processor.mGlRenderer
                GLUtils.checkInitializedOrThrow(openGlRenderer.mInitialized, true)
                GLUtils.checkGlThreadOrThrow(openGlRenderer.mGlThread)
                val textureId = openGlRenderer.mExternalTextureId
                // The camera's input texture wraps the renderer's external texture id. Its buffer
                // is sized to the request resolution, for example 1920 by 1080.
                val surfaceTexture = SurfaceTexture(textureId)
                val surfaceRequest = mObj as SurfaceRequest
                val surfaceSize = surfaceRequest.resolution
                surfaceTexture.setDefaultBufferSize(surfaceSize.width, surfaceSize.height)
                val surface = Surface(surfaceTexture)
                val mExecutor = processor.mGlExecutor
                // Transformation updates go to a CallbackDispatcher2 of index 12, and the surface
                // is handed over with a DefaultSurfaceReleaser that holds the texture and the
                // surface. Both run on the GL executor.
                surfaceRequest.setTransformationInfoListener(
                    mExecutor,
                    CallbackDispatcher2(processor, 12, surfaceRequest)
                )
                surfaceRequest.provideSurface(
                    surface,
                    mExecutor,
                    DefaultSurfaceReleaser(processor, surfaceRequest, surfaceTexture, surface)
                )
                // Frame callbacks reach the processor through its GL handler, so onFrameAvailable
                // is delivered on that handler's thread.
                surfaceTexture.setOnFrameAvailableListener(processor, processor.mGlHandler)
                return
            }

            24 -> {
                (target as TranslatorUtil.AzureTranslateCallback).onSuccess(mObj as String?)
                return
            }

            25 -> {
                val callback = target as TranslatorUtil.AzureTranslateCallback
                // The HTTP status code is wrapped in an IOException, so a 404 reaches onFailure as
                // "Translation failed: 404".
                val errorMsg = "Translation failed: ${(mObj as Response).code}"
                callback.onFailure(IOException(errorMsg))
                return
            }

            26 -> {
                (target as TranslatorUtil.AzureTranslateCallback).onFailure(mObj as Exception?)
                return
            }

            27 -> {
                val processor = target as DualSurfaceProcessor
                val mExecutor = processor.mGlExecutor
                val surfaceOutput = mObj as SurfaceOutput
                // This is the same output registration as index 22, but the SurfaceOutputCallback
                // is built with index 2 for the dual processor.
                val surface = surfaceOutput.getSurface(mExecutor, SurfaceOutputCallback(processor, 2, surfaceOutput))
                processor.mGlRenderer.registerOutputSurface(surface)
                processor.mOutputSurfaces[surfaceOutput] = surface
                return
            }

            28 -> {
                val processor = target as DualSurfaceProcessor
                processor.mInputSurfaceCount++
                val surfaceRequest = mObj as SurfaceRequest
                val openGlRenderer = processor.mGlRenderer
                GLUtils.checkInitializedOrThrow(openGlRenderer.mInitialized, true)
                GLUtils.checkGlThreadOrThrow(openGlRenderer.mGlThread)
                val isPrimary = surfaceRequest.isPrimary
                // The request's isPrimary flag picks which of the renderer's two external texture
                // ids backs the new SurfaceTexture.
                val cameraTextureHandle = if (isPrimary) openGlRenderer.mPrimaryExternalTextureId else openGlRenderer.mSecondaryExternalTextureId
                val surfaceTexture = SurfaceTexture(cameraTextureHandle)
                val surfaceSize = surfaceRequest.resolution
                surfaceTexture.setDefaultBufferSize(surfaceSize.width, surfaceSize.height)
                val surface = Surface(surfaceTexture)
                surfaceRequest.provideSurface(
                    surface,
                    processor.mGlExecutor,
                    SurfaceReleaser(processor, surfaceTexture, surface)
                )
                // Only the secondary texture gets a frame-available listener here. The primary
                // texture is just stored on the processor.
                if (isPrimary) {
                    processor.mPrimarySurfaceTexture = surfaceTexture
                } else {
                    processor.mSecondarySurfaceTexture = surfaceTexture
                    surfaceTexture.setOnFrameAvailableListener(processor, processor.mGlHandler)
                }
                return
            }

            else -> {
                (target as ComponentActivity).addObserverForBackInvoker(mObj as OnBackPressedDispatcher)
                return
            }
        }
    }
}
