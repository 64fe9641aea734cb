// The library branches read internals of androidx.work, androidx.lifecycle and androidx.activity
// that R8 merged here, across the module line.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")

package com.realsil.sdk.bbpro.dispatch3

import android.os.Process
import android.widget.ScrollView
import androidx.activity.ComponentDialog
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.impl.CameraStateRegistry
import androidx.camera.core.impl.ImageAnalysisConfig
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.SurfaceProcessorNode
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.core.processing.concurrent.DualSurfaceProcessorNode
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.constraintlayout.helper.widget.Carousel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.constraints.listen
import androidx.work.impl.utils.SynchronousExecutor
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.events.Event
import com.google.firebase.events.EventHandler
import com.king.camera.scan.BaseCameraScan
import com.king.logx.LogX
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.file.FileHandle
import com.lanriren.ble.base.communication.req.StopHeartRateReq
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.breath.BreathTrainingActivity
import com.branorel.smart.ui.device.record.PlayFileActivity
import com.branorel.smart.ui.device.remind.AiReminderActivity
import com.branorel.smart.ui.base.view.ECGScrollView
import com.branorel.smart.ui.home.muslim.fragment.MuslimDetailFragment
import com.branorel.smart.ui.home.temperature.TemperatureBothActivity
import com.branorel.smart.ui.mine.about.TestActivity
import com.branorel.smart.ui.mine.ai_analysis.AiHealthAnalysisResultActivity
import com.realsil.sdk.bbpro.observer.CameraScanListener
import com.realsil.sdk.bbpro.dispatch4.TimeoutTask
import com.realsil.sdk.bbpro.core.peripheral.BluetoothPeripheral
import java.util.Calendar
import kotlinx.coroutines.Job
import skin.support.content.res.SkinCompatResources

/**
 * Runnable that performs one of several posted actions on [target], selected by [action].
 */
class HeartRateTimeoutTask(
    @JvmField val target: Any,
    @JvmField val action: Int,
) : Runnable {

    /** The event action 20 hands to the handler. */
    private var event: Event<*>? = null

    /**
     * The entry becomes the target and action 20 is fixed, so run() later hands [event] to the
     * entry's key, which must be an EventHandler.
     */
    constructor(entry: Map.Entry<*, *>, event: Event<*>) : this(entry, 20) {
        this.event = event
    }

    /**
     * Each action expects its own target type and casts to it unchecked, so a target of the wrong
     * type throws ClassCastException here rather than being skipped.
     */
    override fun run() {
        when (action) {
            0 -> {
                val carousel = target as Carousel
                // The same mAnimateTargetDelay value serves as the duration and as the transition
                // time, so both stay equal.
                val ms = carousel.mAnimateTargetDelay

                // The duration is set first, so either transition below runs with ms.
                carousel.mMotionLayout.setTransitionDuration(ms)
                // The direction comes from the index gap: with mIndex 3 and mTargetIndex 1 the
                // carousel goes to previousState, and with equal indexes it goes to nextState.
                if (carousel.mTargetIndex < carousel.mIndex) {
                    carousel.mMotionLayout.transitionToState(carousel.previousState, ms)
                } else {
                    carousel.mMotionLayout.transitionToState(carousel.nextState, ms)
                }
            }

            1 -> {
                val viewModel = target as TemperatureBothActivity
                // Nothing happens unless a mode is pending and completionGate.timeout() returns true.
                val stoppingMode = viewModel.pendingMode ?: return
                if (!viewModel.completionGate.timeout()) return
                // measuring is cleared before the UI and device are stopped, so code that reads
                // the flag during these steps already sees the measurement as ended.
                viewModel.measuring = false

                // Only the current-value view tied to the stopping mode is stopped, while the
                // heart image animation is always cleared.
                if (stoppingMode == viewModel.displayMode) {
                    viewModel.binding.tvCurrHeart.clearAnimation()
                }
                viewModel.binding.imageHeart.clearAnimation()

                viewModel.countDownTimer?.cancel()

                // A null second argument means no callback is handed over for the stop command.
                CommandHandle.getInstance().executeReqCmd(
                    StopHeartRateReq.stopTemperatureCheck(),
                    null
                )

                // Removing the runnable first leaves exactly one stopRunnable pending, due 1000 ms
                // from now, even when this action runs twice in a row.
                viewModel.handler.removeCallbacks(viewModel.stopRunnable)
                viewModel.handler.postDelayed(viewModel.stopRunnable, 1000L)
            }

            // The target is not read in this action; the call always goes to the shared FileHandle
            // instance with argument 0.
            2 -> FileHandle.getInstance().startObtainTemperatureOnce(0)

            // The target must be a String and is passed on unchanged.
            3 -> BluetoothPeripheral.process(target as String)
            4 -> {
                val camera2CameraControlImpl = target as Camera2CameraControl
                val completer = camera2CameraControlImpl.mCompleter
                // mCompleter is read and then cleared, so a second run finds null and does not complete it
                // again.
                if (completer != null) {
                    completer.set(null)
                    camera2CameraControlImpl.mCompleter = null
                }
            }

            5 -> {
                val camera = target as BaseCameraScan
                try {
                    val cameraSelector: CameraSelector =
                        camera
                            .mCameraConfig
                            .options(CameraSelector.Builder())
                    // Initialize Preview use case
                    val preview: Preview =
                        camera
                            .mCameraConfig
                            .options(Preview.Builder())
                    // Assign Preview Surface Provider to PreviewView
                    preview.setSurfaceProvider(camera.mPreviewView.surfaceProvider)
                    // Initialize ImageAnalysis use case
                    val imageAnalysisBuilder = ImageAnalysis.Builder()
                    // These options go into the builder's mutable config before the builder is
                    // passed to mCameraConfig.options, which returns the ImageAnalysis that is
                    // used below.
                    val options: MutableOptionsBundle = imageAnalysisBuilder.mutableConfig
                    options.insertOption(ImageAnalysisConfig.OPTION_OUTPUT_IMAGE_FORMAT, 1)
                    options.insertOption(ImageAnalysisConfig.OPTION_BACKPRESSURE_STRATEGY, 0)
                    val imageAnalysis: ImageAnalysis =
                        camera
                            .mCameraConfig
                            .options(imageAnalysisBuilder)
                    // Assign analyzer to ImageAnalysis
                    imageAnalysis.setAnalyzer(camera.mExecutor, CameraScanListener(camera))
                    // Runs only when a camera from an earlier bind is stored in mCamera, before it is
                    // overwritten by the new binding.
                    if (null != camera.mCamera) {
                        // get() blocks until the provider future completes, and any failure it
                        // throws ends up in the catch below.
                        val cameraProvider = camera.mCameraProviderFuture.get() as ProcessCameraProvider
                        cameraProvider.unbindAll()
                    }
                    // Bind use cases to camera
                    camera.mCamera = (camera.mCameraProviderFuture.get() as ProcessCameraProvider).bindToLifecycle(
                        camera.mLifecycleOwner, cameraSelector, preview, imageAnalysis
                    )
                    // The resolution is read only after bindToLifecycle and is logged only when it
                    // is not null.
                    val resolutionPreview = preview.resolutionInfo
                    if (resolutionPreview != null) {
                        LogX.d("Preview resolution: ${resolutionPreview.resolution}")
                    }
                    val resolutionImage = imageAnalysis.resolutionInfo
                    if (resolutionImage != null) {
                        LogX.d("ImageAnalysis resolution: ${resolutionImage.resolution}")
                    }
                } catch (e: java.lang.Exception) {
                    // A failure is only logged. If it happens after unbindAll, mCamera still holds
                    // the earlier camera, which is no longer bound.
                    LogX.e(e)
                }
            }

            6 -> {
                val viewModel = target as TestActivity
                // The count is shown as its plain decimal string.
                viewModel.binding.tvCount.setText(viewModel.count.toString())
            }

            7 -> (target as Preview).notifyReset()
            8 -> {
                (target as ConstraintTrackingWorker).run {
                    // Nothing to do if this worker is already stopped.
                    if (future.isCancelled) {
                        return@run
                    }
                    // The class name comes from the worker's input data. A value that is not a
                    // String counts as missing.
                    val delegateClassName = workerParameters.inputData
                        .keyValueMap["androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME"]
                    val className =
                        if (delegateClassName is String) delegateClassName else null
                    val logger = Logger.get()
                    if (className == null || className.isEmpty()) {
                        logger.error(Logger.tagWithPrefix("ConstraintTrkngWrkr"), "No worker to delegate to.")
                        future.set(ListenableWorker.Result.Failure()) // Immediate fail
                        return@run // fast fail
                    }
                    // Create the delegate.
                    delegate = workerParameters.workerFactory.createWorkerWithDefaultFallback(
                        applicationContext,
                        className,
                        workerParameters
                    )
                    // A null delegate fails the work just as a missing class name does, but the
                    // message is logged at debug level, not error level.
                    if (delegate == null) {
                        logger.debug(Logger.tagWithPrefix("ConstraintTrkngWrkr"), "No worker to delegate to.")
                        future.set(ListenableWorker.Result.Failure()) // Immediate fail
                        return@run // fast fail
                    }

                    // Get the original spec for the Worker.
                    val workManager = WorkManagerImpl.getInstance(applicationContext)
                    // The spec is looked up by this worker's own id. A missing row ends the work
                    // with Failure before any constraint tracking starts.
                    val workSpecDao = workManager.workDatabase.workSpecDao()
                    val workSpec =
                        workSpecDao.getWorkSpec(id.toString())
                    if (workSpec == null) {
                        future.set(ListenableWorker.Result.Failure()) // Immediate fail
                        return@run // fast fail
                    }

                    // From the spec, determine if constraints are met.
                    val constraintsTracker =
                        WorkConstraintsTracker(workManager.trackers)
                    val dispatcher = workManager.workTaskExecutor.taskCoroutineDispatcher
                    val workConstraintsTracker =
                        constraintsTracker.listen(
                            workSpec,
                            dispatcher,
                            this
                        )

                    // Action 9 casts its target to Job, so the value built above must be one.
                    // SynchronousExecutor runs this listener on whichever thread completes h.
                    future.addListener(
                        HeartRateTimeoutTask(workConstraintsTracker, 9),
                        SynchronousExecutor()
                    )
                    // The constraints are checked once, right away. The listener started above
                    // only reports later changes.
                    val areConstraintsMet = constraintsTracker.areAllConstraintsMet(workSpec)
                    if (areConstraintsMet) {
                        logger.debug(
                            Logger.tagWithPrefix("ConstraintTrkngWrkr"),
                            "Constraints met for delegate $className"
                        )
                        try {
                            // Call the delegated work.
                            val innerFuture = delegate!!
                                .startWork()
                            // The TimeoutTask built from this worker, action 8 and innerFuture is
                            // queued on the background executor and runs once the delegate's
                            // future completes.
                            innerFuture.addListener(
                                TimeoutTask(
                                    this,
                                    8,
                                    innerFuture
                                ),
                                workerParameters.backgroundExecutor
                            )
                        } catch (th: Throwable) {
                            logger.debug(Logger.tagWithPrefix("ConstraintTrkngWrkr"),
                                "Delegated worker $className threw exception in startWork.",
                                th)
                            // The read of areConstraintsUnmet is locked on lock. When it is set, a failure in startWork
                            // becomes Retry; otherwise it is Failure.
                            synchronized(lock) {
                                if (areConstraintsUnmet) {
                                    logger.debug(
                                        Logger.tagWithPrefix("ConstraintTrkngWrkr"),
                                        "Constraints were unmet, Retrying."
                                    )
                                    future.set(ListenableWorker.Result.Retry())
                                } else {
                                    future.set(ListenableWorker.Result.Failure())
                                }
                            }
                        }
                    } else {
                        logger.debug(
                            Logger.tagWithPrefix("ConstraintTrkngWrkr"),
                            "Constraints not met for delegate $className. Requesting retry."
                        )
                        // When the constraints are unmet the delegate is never started, and the
                        // work only asks for a retry.
                        future.set(ListenableWorker.Result.Retry())
                    }
                }
            }

            // A null cause cancels the Job with a default CancellationException.
            9 -> (target as Job).cancel(null)
            10 -> {
                AiHealthAnalysisResultActivity.scrollContent(target as ScrollView)
            }

            11 -> (target as CameraStateRegistry.OnOpenAvailableListener)
                .onOpenAvailable()

            12 -> (target as CameraStateRegistry.OnConfigureAvailableListener)
                .onConfigureAvailable()

            // Passing true allows a running task behind the future to be interrupted.
            13 -> (target as ListenableFuture<*>).cancel(true)
            14 -> {
                val fragment = target as MuslimDetailFragment
                fragment.viewModel.queryAllWorshipTimesHasData()
            }

            15 -> {
                // setThreadPriority applies to the calling thread, so the priority stays on
                // whatever thread runs this task after the wrapped Runnable returns.
                Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO)
                (target as Runnable).run()
            }

            16 -> {
                val activity = target as PlayFileActivity
                // A countdown that re-posts itself. With durationSeconds 3 it shows 2, then 1,
                // then 0, one second apart, and the next run takes the else branch and stops
                // posting.
                if (activity.durationSeconds > 0) {
                    activity.durationSeconds--
                    activity.binding.tvTime.text =
                        DateUtil.secondToStr(activity.durationSeconds)
                    activity.handler.postDelayed(activity.progressUpdater, 1000)
                } else {
                    activity.isPlaying = false
                    val drawable = SkinCompatResources.c(activity, R.mipmap.audio_start)
                    activity.binding.ivPlay.setImageDrawable(drawable)
                    // The reset label is derived from fileSize, not from the countdown, so it
                    // shows the file's length again and not zero.
                    activity.binding.tvTime.text =
                        DateUtil.secondToStr(activity.fileSize / 32000)
                }
            }

            17 -> (target as ECGScrollView).scrollTo(0, 0)
            18 -> {
                val activity = target as AiReminderActivity
                activity.settingDevice?.let { settingDevice ->
                    val calendar = Calendar.getInstance()
                    // The current time is turned into minutes since midnight to match bean.time,
                    // so 14:30 gives 14 * 60 + 30 = 870.
                    val currentTime = calendar[Calendar.HOUR_OF_DAY] * 60 +
                            calendar[Calendar.MINUTE]

                    // Changes are gathered into one flag, so the adapter refresh and the save each
                    // happen at most once per run, however many alarms are switched off.
                    var hasUpdate = false
                    settingDevice.alarmList.forEach { bean ->
                        if (bean.`default` && bean.switch) {
                            val weekActive = bean.week and 0x7F != 0
                            // Only enabled default alarms with none of the low seven week bits
                            // set, due in the current minute, are switched off.
                            if (!weekActive && bean.time == currentTime) {
                                bean.switch = false
                                bean.week = bean.week and 0x7F
                                hasUpdate = true
                            }
                        }
                    }

                    if (hasUpdate) {
                        activity.adapter.notifyDataSetChanged()

                        activity.viewModel.saveDeviceSetting(
                            UserConfig.getInstance()!!.deviceAddressNoClear,
                            settingDevice
                        )
                    }

                    // The next alarm is scheduled on every run that has a settingDevice, whether
                    // or not an alarm changed. With no settingDevice nothing in this action runs.
                    activity.scheduleNextAlarm()
                }
            }

            // Load-more callback with an empty body
            19 -> {}

            // The entry key is cast unchecked to EventHandler, so a key of another type throws
            // ClassCastException at this cast.
            20 -> ((target as Map.Entry<*, *>).key as EventHandler<Any?>)
                .handle(event as Event<Any?>)

            21 -> (target as ProcessLifecycleOwner).run {
                // ON_PAUSE is dispatched when resumedCounter is zero. ON_STOP needs both startedCounter zero
                // and pauseSent set, so
                // in one run a stop can only follow a pause, never come alone.
                if (resumedCounter == 0) {
                    // pauseSent is set before ON_PAUSE is dispatched, so the stop check just below
                    // already sees it.
                    pauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (startedCounter == 0 && pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    // stopSent is recorded only after ON_STOP has been handed to the registry.
                    stopSent = true
                }
            }

            22 -> (target as QCApplication).run {
                // Throws NullPointerException when mediaUtil is null, and then the find-phone
                // sound never plays.
                val player = mediaUtil!!
                player.startPlay()
            }

            23 -> {
                val policy = (target as BreathTrainingActivity)
                    .heartRateSamplingPolicy
                // Every step re-checks that sampling is still active
                if (policy.isSampling) {
                    // stop() reports the latest reading; start() resets the sample, so a later
                    // report cannot resend the same value, measures again and arms the next
                    // 30-second step.
                    policy.stop()
                    policy.start()
                }
            }

            // The output surface is closed directly, with no check of its state here.
            24 -> (target as SurfaceOutput).close()
            25 -> (target as DefaultSurfaceProcessor)
                .run {
                    // The flag is set before checkReadyToRelease() runs, so it already sees it.
                    mIsReleaseRequested = true
                    checkReadyToRelease()
                }

            26 -> (target as SurfaceProcessorNode).run {
                // When mOutput is null, no edge is touched.
                mOutput?.let { edges ->
                    for (surfaceEdge in edges.values) {
                        // Each edge is closed, but the entries stay in mOutput, so the map still
                        // holds closed edges afterwards.
                        surfaceEdge.close()
                    }
                }
            }

            27 -> (target as DualSurfaceProcessor)
                .run {
                    // The flag is set before checkReadyToRelease() runs, so it already sees it.
                    mIsReleaseRequested = true
                    checkReadyToRelease()
                }

            28 -> (target as DualSurfaceProcessorNode)
                .run {
                    // When mOutput is null, no edge is touched.
                    mOutput?.let { edges ->
                        for (surfaceEdge in edges.values) {
                            // As in action 26, every edge is closed in place and the mOutput map
                            // itself is left unchanged.
                            surfaceEdge.close()
                        }
                    }
                }

            else -> (target as ComponentDialog).onBackPressedFallback()
        }
    }
}
