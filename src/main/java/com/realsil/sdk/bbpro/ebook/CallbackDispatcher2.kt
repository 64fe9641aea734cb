// The library branches read internals of CameraX, datatransport, firebase and health connect that
// R8 merged here, across the module line.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.realsil.sdk.bbpro.ebook

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.IInterface
import android.os.RemoteException
import android.os.SystemClock
import android.os.Trace
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.camera.core.CameraX
import androidx.camera.core.SafeCloseImageReaderProxy
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.imagecapture.NoMetadataImageReader
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.util.GLUtils
import androidx.camera.core.streamsharing.VirtualCameraControl
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.health.connect.client.HealthConnectClient
import androidx.health.platform.client.impl.FilterGrantedPermissionsCallback
import androidx.health.platform.client.impl.InsertDataCallback
import androidx.health.platform.client.impl.ReadDataRangeCallback
import androidx.health.platform.client.impl.ServiceBackedHealthDataClient
import androidx.health.platform.client.impl.ipc.RemoteFutureOperation
import androidx.health.platform.client.permission.Permission
import androidx.health.platform.client.proto.PermissionProto
import androidx.health.platform.client.request.ReadDataRangeRequest
import androidx.health.platform.client.request.UpsertDataRequest
import androidx.health.platform.client.service.IHealthDataService
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.elvishew.xlog.XLog
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.messaging.EnhancedIntentService
import com.haibin.calendarview.CalendarView
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.bigData.bean.ManualHeartRate
import com.lanriren.ble.base.communication.bigData.resp.ILargeDataManualHeartRateResponse
import com.lanriren.ble.base.communication.file.FileHandle
import com.lanriren.ble.base.util.ThreadUtils
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomWheelViewDialog
import com.branorel.smart.base.dialog.CommonSelectDialog
import com.branorel.smart.base.dialog.adapter.CommonSelectAdapter
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityContactSelectBinding
import com.branorel.smart.databinding.ActivityEbookSelectBinding
import com.branorel.smart.databinding.ActivityLoverHealthBinding
import com.branorel.smart.databinding.ActivityMenstruationBinding
import com.branorel.smart.databinding.FragmentDaySleepBinding
import com.branorel.smart.databinding.FragmentDayStepBinding
import com.branorel.smart.databinding.FragmentHealthyBinding
import com.branorel.smart.databinding.FragmentHomeMuslimBinding
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository
import com.branorel.smart.ui.base.view.QSleepBarChart
import com.branorel.smart.ui.base.view.QStepBarChart
import com.branorel.smart.ui.base.view.StepDataBean
import com.branorel.smart.ui.device.contact.ContactSelectActivity
import com.branorel.smart.ui.device.contact.widget.SideBarLayout
import com.branorel.smart.ui.device.ebook.EbookSelectActivity
import com.branorel.smart.ui.device.ebook.bean.Ebook
import com.branorel.smart.ui.device.more.HealthyCheckActivity
import com.branorel.smart.ui.device.week.adapter.WeekDayAdapter
import com.branorel.smart.ui.friends.LoverHealthActivity
import com.branorel.smart.ui.home.MuslimHomeFragment
import com.branorel.smart.ui.home.healthy.HealthyFragment
import com.branorel.smart.ui.home.healthy.sync.SyncStatus
import com.branorel.smart.ui.home.heart.HeartActivityViewModel
import com.branorel.smart.ui.home.menstruation.MenstruationActivity
import com.branorel.smart.ui.home.sleep.day.DaySleepFragment
import com.branorel.smart.ui.home.sleep.day.RingDaySleepFragment
import com.branorel.smart.ui.home.step.day.DayStepFragment
import com.branorel.smart.ui.mine.thirdSync.googlefit.GoogleFitSync
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import java.util.Locale
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference

import skin.support.content.res.SkinCompatResources

/**
 * 统一回调分发器：多个单方法回调接口共用此类，按 kind 把回调分发到对应的页面、组件或库内部对象。
 */
class CallbackDispatcher2(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val extra: Any?,
) : SideBarLayout.OnSideBarLayoutListener,
  BottomWheelViewDialog.SaveClickListener,
  ILargeDataManualHeartRateResponse,
  CallbackToFutureAdapter.Resolver<Void?>,
  ImageReaderProxy.OnImageAvailableListener,
  CalendarView.OnMonthChangeListener,
  RemoteFutureOperation<IInterface, Any?>,
  SurfaceRequest.TransformationInfoListener,
  AsyncFunction<Void?, Void?>,
  OnItemClickListener,
  WeekDayAdapter.OnItemSingleSelectListener,
  QSleepBarChart.OnSelectedListener,
  OnRefreshListener,
  OnCompleteListener<Void?>,
  ComponentFactory<Any?>,
  SynchronizationGuard.CriticalSection<Any?>,
  QStepBarChart.OnSelectedListener {

    /**
     * Finds the first list item whose letter key equals the side-bar letter and scrolls it to the
     * top of the list. Kind 0 reads the e-book list from an EbookSelectActivity with an
     * ActivityEbookSelectBinding; every other kind reads the contact list from a
     * ContactSelectActivity with an ActivityContactSelectBinding. For keys [A, A, B] and content
     * "B", index 2 is scrolled to offset 0. With an empty list or no match, the scroll position
     * stays as it was.
     */
    override fun scrollToMatch(content: String) {
        when (kind) {
            0 -> {
                (target as EbookSelectActivity).let { view ->
                    (extra as ActivityEbookSelectBinding).let { binding ->
                        val size = view.getViewModel().ebookList.size
                        // The scan runs upward from index 0, so with several items under the same
                        // letter the first one is the one shown.
                        for (i in 0 until size) {
                            // 滚动到首字母与侧边栏选中字母相同的第一项
                            if ((view.getViewModel().ebookList[i] as Ebook).firstName == content) {
                                // If the layout manager is not a LinearLayoutManager, or the
                                // scroll call throws, the exception is swallowed and the loop goes
                                // on to the next matching index instead of returning.
                                try {
                                    (binding.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(i, 0)
                                    // Returning here stops the scan, so later items with the same
                                    // key never move the list again.
                                    return
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                (target as ContactSelectActivity).let { view ->
                    (extra as ActivityContactSelectBinding).let { binding ->
                        val size = view.viewModel.contactList.size
                        // Mirrors the e-book branch, but compares each contact's keyWord against
                        // the side-bar letter.
                        for (i in 0 until size) {
                            // The comparison is exact string equality, so a differently cased key
                            // does not match.
                            if (view.viewModel.contactList[i].keyWord == content) {
                                try {
                                    (binding.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(i, 0)
                                    return
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes a still picture from the shared stream. JPEG quality and rotation are read only from
     * the first CaptureConfig, and the surface processor of the sharing node is asked for a
     * snapshot with those two values. The list must hold at least one config: index 0 is read
     * without a size check. When a value cannot be retrieved, the defaults of 100 and 0 are used.
     */
    override fun apply(input: Void?): ListenableFuture<Void?> {
        val control = target as VirtualCameraControl
        val captureConfigs = extra as ArrayList<CaptureConfig>
        // 未设置时 JPEG 质量默认 100
        var jpegQualityValue: Any? = 100
        // If reading the option throws IllegalArgumentException, the catch leaves the default 100
        // in place.
        try {
            jpegQualityValue = captureConfigs[0].implementationOptions.retrieveOption(CaptureConfig.OPTION_JPEG_QUALITY)
        } catch (e: IllegalArgumentException) {
        }
        // requireNonNull throws if the stored option is null. The cast throws if the option holds
        // something other than an Int.
        val jpegQuality = Objects.requireNonNull(jpegQualityValue) as Int
        // 未设置时旋转角度默认 0
        var rotationValue: Any? = 0
        try {
            // Same pattern as the quality option: an IllegalArgumentException leaves the rotation
            // at 0.
            rotationValue = captureConfigs[0].implementationOptions.retrieveOption(CaptureConfig.OPTION_ROTATION)
        } catch (e: IllegalArgumentException) {
        }
        val rotationDegrees = Objects.requireNonNull(rotationValue) as Int
        // A null sharing node means the stream-sharing pipeline has no node yet. The caller then
        // gets a failed future instead of a thrown exception.
        val node = control.mStreamSharing.mSharingNode
        return if (node != null) {
            val surfaceProcessor = node.surfaceProcessor
            // Wrapping the future this way means cancelling the returned future does not cancel
            // the snapshot underneath.
            Futures.nonCancellationPropagating(surfaceProcessor.snapshot(jpegQuality, rotationDegrees))
        } else {
            Futures.immediateFailedFuture(Exception("Failed to take picture: pipeline is not ready."))
        }
    }

    /**
     * Runs inside the datatransport synchronization guard. Kind 21 marks the given events as sent
     * in the event store. Every other kind reads extra as a map and records one dropped-event
     * entry per map entry. Both branches return null.
     */
    override fun execute(): Any? {
        when (kind) {
            21 -> {
                (target as Uploader).let { uploader ->
                    (extra as Iterable<Nothing>).let { events ->
                        uploader.eventStore.recordSuccess(events)
                        // Nothing reads a result from this critical section, so null is returned
                        // once the store call is made.
                        return null
                    }
                }
            }
            else -> {
                (target as Uploader).let { uploader ->
                    for ((key, value) in extra as HashMap<String, Int>) {
                        // Each entry's key is passed as the source string and its Int value,
                        // widened to Long, as the dropped amount, always with the INVALID_PAYLOD
                        // reason. An entry of 3 records one drop of 3. An empty map records
                        // nothing.
                        uploader.clientHealthMetricsStore.recordLogEventDropped(value.toLong(), LogEventDropped.Reason.INVALID_PAYLOD, key)
                    }
                    return null
                }
            }
        }
    }

    /**
     * Updates the step chart labels for the selected bar. A null selection changes nothing, so the
     * labels keep the last selected values.
     */
    override fun onSelected(stepData: StepDataBean?) {
        (target as DayStepFragment).let { fragment ->
            (extra as FragmentDayStepBinding).let { binding ->
                if (stepData != null) {
                    // The time field goes through integer division by 60 before formatDayMinute.
                    // For example, 3690 becomes 61. The value text is set from the binding in
                    // extra, but the time text is set from the fragment's own binding.
                    fragment.binding.tvStepTime.setText(ClockTimeFormatter.formatDayMinute((stepData.time / 60).toInt()))
                    binding.tvStepValue.setText(stepData.step.toString())
                }
            }
        }
    }

    /**
     * Passes the callback on to the listener held in extra. The reader handed to that listener is
     * target, which is the wrapping SafeCloseImageReaderProxy for kind 5 and the
     * NoMetadataImageReader otherwise, not the reader that fired the callback.
     */
    override fun onImageAvailable(imageReaderProxy: ImageReaderProxy) {
        when (kind) {
            5 -> {
                (target as SafeCloseImageReaderProxy).let { proxy ->
                    (extra as ImageReaderProxy.OnImageAvailableListener).onImageAvailable(proxy)
                }
            }
            else -> {
                (target as NoMetadataImageReader).let { nmReader ->
                    (extra as ImageReaderProxy.OnImageAvailableListener).onImageAvailable(nmReader)
                }
            }
        }
    }

    /**
     * Builds a Firebase component through its own factory, inside a platform trace section named
     * by target. The trace covers the factory call.
     */
    override fun create(container: ComponentContainer): Any? {
        return (target as String).let { segmentName ->
            (extra as Component<*>).let { component ->
                try {
                    // The section opens before the factory runs, so construction time falls inside
                    // it.
                    Trace.beginSection(segmentName)
                    component.factory.create(container)
                } finally {
                    // Closing the section in finally keeps begin and end balanced on this thread
                    // even when the factory throws.
                    Trace.endSection()
                }
            }
        }
    }

    /**
     * Handles pull-to-refresh. Kind 18 serves MuslimHomeFragment and every other kind serves
     * HealthyFragment. If the BLE link is down, a toast is shown and the refresh indicator is
     * stopped. If it is up, a data sync starts.
     */
    override fun onRefresh(layout: RefreshLayout) {
        when (kind) {
            18 -> {
                (target as MuslimHomeFragment).let { fragment ->
                    (extra as FragmentHomeMuslimBinding).let { binding ->
                        if (!BleOperateManager.getInstance().isConnected) {
                            showToast(fragment.getString(R.string.qc_text_75), 0)
                            // Ends the refresh at once (delay 0) and reports it as not successful.
                            binding.refreshLayout.finishRefresh(0, false, null)
                        } else {
                            fragment.syncData()
                        }
                    }
                }
            }
            else -> {
                (target as HealthyFragment).let { fragment ->
                    (extra as FragmentHealthyBinding).let { binding ->
                        XLog.e("[DEBUG-STEP-CONSISTENCY] home pull-refresh connected=${BleOperateManager.getInstance().isConnected} date=${DateUtil().getY_M_D()} thread=${Thread.currentThread().name}")
                        // Without a connection the spinner is stopped and the fragment switches to
                        // its disconnected view. No sync call is made.
                        if (!BleOperateManager.getInstance().isConnected) {
                            showToast(fragment.getString(R.string.qc_text_75), 0)
                            binding.refreshLayout.isRefreshing = false
                            fragment.showDisconnectedState()
                        } else {
                            XLog.e("\u5f00\u59cb\u540c\u6b65\u6570\u636e\uff0c\u4e0b\u62c9\u5237\u65b0,...")
                            // Starts the file-transfer sync in a fixed order: initRegister, swap
                            // in the view model's sync callback, start the transfer, arm a 3000 ms
                            // timeout message, then mark SyncStatus as running.
                            val trySyncHealthyData = fragment.viewModel
                            trySyncHealthyData.syncStatusCallback.apply {
                                FileHandle.getInstance().initRegister()
                                // Removing the callback before registering it keeps repeated pulls
                                // from registering the same callback more than once.
                                FileHandle.getInstance().removeCallback(this)
                                FileHandle.getInstance().registerCallback(this)
                                FileHandle.getInstance().start()
                                // Message what=1 is posted to the view model's timeout handler
                                // with a 3000 ms delay.
                                trySyncHealthyData.timeoutHandler.sendEmptyMessageDelayed(1, 3000.toLong())
                                XLog.e("\u5f00\u59cb\u540c\u6b65\u6240\u6709\u6570\u636e\u5f00\u59cb")
                                SyncStatus.instance.running = true
                            }
                            // Removing any pending timeout runnable first means each pull restarts
                            // one 13000 ms timeout instead of stacking several.
                            fragment.handler.removeCallbacks(fragment.syncTimeoutRunnable)
                            fragment.handler.postDelayed(fragment.syncTimeoutRunnable, 13000.toLong())
                            // The connection is checked again before the sync icon is swapped in
                            // and spun.
                            if (BleOperateManager.getInstance().isConnected) {
                                fragment.bleStatus.setImageDrawable(SkinCompatResources.c(fragment.getActivity(), R.mipmap.ble_connect_sync))
                                // Rotates the icon from 0f to 360f over 2000 ms at constant speed.
                                // A repeat count of -1 makes it loop until cancelled. The animator
                                // is kept in fragment.syncAnimator and is not stopped here.
                                fragment.syncAnimator = ObjectAnimator.ofFloat(fragment.bleStatus, "rotation", 0 * 1.toFloat(), 360 * 1.toFloat())
                                fragment.syncAnimator?.setDuration(2000.toLong())
                                fragment.syncAnimator?.setInterpolator(LinearInterpolator())
                                fragment.syncAnimator?.setRepeatCount(-1)
                                fragment.syncAnimator?.start()
                            }
                            // The default locale's country code decides below whether the Health
                            // Connect sync runs.
                            val country = Locale.getDefault().getCountry()
                            // UserConfig.instance must be set; the !! throws otherwise. Both the
                            // googleFit flag and a country code that does not contain "CN" are
                            // required.
                            if (UserConfig.instance!!.googleFit) {
                                // 国内地区不同步 Health Connect
                                if (!country!!.contains("CN")) {
                                    // Any exception from creating the Health Connect client or
                                    // from the sync is printed and swallowed, so the BLE sync
                                    // already started goes on.
                                    try {
                                        GoogleFitSync.getInstance.healthConnectClient = HealthConnectClient.getOrCreate(fragment.requireContext())
                                        GoogleFitSync.getInstance.syncGoogleFit()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolver for a CallbackToFutureAdapter future. The returned string is only a debug label for
     * that future. Kind 4 starts CameraX initialisation; every other kind hands the completer to
     * whoever holds the AtomicReference in extra.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Void?>): Any? {
        when (kind) {
            // The init runs on the camera executor starting from attempt 1. The start time is
            // taken now, before the task is queued.
            4 -> {
                (target as CameraX).let { cameraX ->
                    SystemClock.elapsedRealtime().let { currentTime ->
                        val context = extra as Context
                        val executor = cameraX.mCameraExecutor
                        // The same executor is passed in, so retries inside
                        // initAndRetryRecursively stay on that executor. The completer finishes
                        // the future when the init ends.
                        executor.execute { cameraX.initAndRetryRecursively(executor, currentTime, 1, context, completer) }
                        return "CameraX initInternal"
                    }
                }
            }
            else -> {
                (target as SurfaceRequest).let { surfaceRequest ->
                    (extra as AtomicReference<CallbackToFutureAdapter.Completer<Void?>>).set(completer)
                    // The completer is only stored here. The future stays pending until code
                    // holding the reference completes it. The hash code makes the label differ per
                    // request.
                    return "SurfaceRequest-surface-recreation(" + surfaceRequest.hashCode() + ")"
                }
            }
        }
    }

    /**
     * Reacts to a calendar month change by reloading that month's records and moving the selected
     * date. If the new year and month match today's, the selected day is today's day number (for
     * example 17). For any other month it is day 1.
     */
    override fun onMonthChange(year: Int, month: Int) {
        (target as MenstruationActivity).let { menstruationActivity ->
            (extra as ActivityMenstruationBinding).let { binding ->
                DateUtil().let { nowDate ->
                    val viewModel = menstruationActivity.viewModel
                    // This date always takes today's day number, whatever month was chosen. It is
                    // the date handed to addMenstruationData.
                    val monthDate = DateUtil(year, month, nowDate.getDay())
                    // The reload is posted through ThreadUtils with a 100 ms delay instead of
                    // running inside the month-change callback.
                    ThreadUtils.postDelay(object : ThreadUtils.TimeTask() {
                        override fun task() {
                            viewModel.addMenstruationData(monthDate, false, menstruationActivity.settingBean, menstruationActivity)
                        }
                    }, 100L)
                    // The same current-month rule is applied twice: once to the activity's
                    // currentDate and once to the month shown by qcDateChange.
                    menstruationActivity.currentDate = if (year == nowDate.getYear() && month == nowDate.getMonth()) {
                        DateUtil(year, month, nowDate.getDay())
                    } else {
                        DateUtil(year, month, 1)
                    }
                    if (year == nowDate.getYear() && month == nowDate.getMonth()) {
                        binding.qcDateChange.setMonth(DateUtil(year, month, nowDate.getDay()))
                    } else {
                        binding.qcDateChange.setMonth(DateUtil(year, month, 1))
                    }
                }
            }
        }
    }

    /**
     * Picks the GL input format when the surface's transformation info changes. YUV is used only
     * for a 10-bit HDR dynamic range that also has a camera transform; every other case uses
     * DEFAULT. The renderer must be initialised and the call must be on its GL thread, or the
     * checks throw.
     */
    override fun onTransformationInfoUpdate(transformationInfo: SurfaceRequest.TransformationInfo) {
        (target as DefaultSurfaceProcessor).let { surfaceProcessor ->
            (extra as SurfaceRequest).let { surfaceRequest ->
                if (surfaceRequest.dynamicRange.is10BitHdr() && transformationInfo.hasCameraTransform()) {
                    // Both conditions must hold. An HDR request without a camera transform still
                    // gets DEFAULT.
                    GLUtils.InputFormat.YUV
                } else {
                    GLUtils.InputFormat.DEFAULT
                }.let { newInputFormat ->
                    surfaceProcessor.mGlRenderer.let { renderer ->
                        GLUtils.checkInitializedOrThrow(renderer.mInitialized, true)
                        // Checking the thread before touching renderer state keeps the format
                        // field and texture calls on the GL thread only.
                        GLUtils.checkGlThreadOrThrow(renderer.mGlThread)
                        // The external texture is re-activated only when the format actually
                        // changes. A repeated update with the same format touches nothing.
                        if (renderer.mCurrentInputformat != newInputFormat) {
                            renderer.mCurrentInputformat = newInputFormat
                            renderer.activateExternalTexture(renderer.mExternalTextureId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the selected index and sleep-bar flag straight to LoverHealthActivity's static
     * updateSelectState, with target as the activity and extra as its binding.
     */
    override fun onItemSingleSelect(index: Int, hasSleepBar: Boolean) {
        LoverHealthActivity.updateSelectState(target as LoverHealthActivity, extra as ActivityLoverHealthBinding, index, hasSleepBar)
    }

    /**
     * Fills the sleep labels for the selected chart segment. Here target is the binding and extra
     * is the fragment, the reverse of most other kinds. Kind 16 serves DaySleepFragment and writes
     * tvSleepTimeRang; every other kind serves RingDaySleepFragment and writes tvSleepRange.
     * Otherwise the two branches match.
     */
    override fun onSelected(sleepDataBean: QSleepBarChart.SleepDataBean?) {
        when (kind) {
            // The duration text is (endTime − startTime) / 60 in integer division, so a span of
            // 5400 shows "90".
            16 -> {
                (target as FragmentDaySleepBinding).let { binding ->
                    (extra as DaySleepFragment).let { fragment ->
                        if (sleepDataBean != null) {
                            DateUtil(sleepDataBean.startTime, true).let { startDate ->
                                DateUtil(sleepDataBean.endTime, true).let { endDate ->
                                    binding.tvSleepTimeRang.setText(ClockTimeFormatter.formatCurrentTime(startDate) + "~" + ClockTimeFormatter.formatCurrentTime(endDate))
                                    ((sleepDataBean.endTime - sleepDataBean.startTime) / 60).toString().let { duration ->
                                        binding.tvTotalSleepTime.setText(duration)
                                        // Types 1, 2, 3 and 5 each set their own label and the
                                        // sleep_common_1 color. Type 4 clears the label without
                                        // recoloring. Any other type leaves the label and color as
                                        // they were.
                                        if (sleepDataBean.type == 1) {
                                            binding.tvSleepType.setText(fragment.getString(R.string.qc_text_114))
                                            binding.tvTotalSleepTime.setTextColor(SkinCompatResources.a(fragment.getActivity(), R.color.sleep_common_1))
                                        } else if (sleepDataBean.type == 2) {
                                            binding.tvSleepType.setText(fragment.getString(R.string.qc_text_115))
                                            binding.tvTotalSleepTime.setTextColor(SkinCompatResources.a(fragment.getActivity(), R.color.sleep_common_1))
                                        } else if (sleepDataBean.type == 3) {
                                            binding.tvSleepType.setText(fragment.getString(R.string.qc_text_116))
                                            binding.tvTotalSleepTime.setTextColor(SkinCompatResources.a(fragment.getActivity(), R.color.sleep_common_1))
                                        } else if (sleepDataBean.type == 4) {
                                            binding.tvSleepType.setText("")
                                        } else if (sleepDataBean.type == 5) {
                                            binding.tvSleepType.setText(fragment.getString(R.string.qc_text_80103))
                                            binding.tvTotalSleepTime.setTextColor(SkinCompatResources.a(fragment.getActivity(), R.color.sleep_common_1))
                                        }
                                    }
                                }
                            }
                        } else {
                            // A null selection clears only the range text. The total and type
                            // labels keep their last values.
                            binding.tvSleepTimeRang.setText("")
                        }
                    }
                }
            }
            else -> {
                (target as FragmentDaySleepBinding).let { binding ->
                    (extra as RingDaySleepFragment).let { fragment ->
                        if (sleepDataBean != null) {
                            DateUtil(sleepDataBean.startTime, true).let { startDate ->
                                DateUtil(sleepDataBean.endTime, true).let { endDate ->
                                    binding.tvSleepRange.setText(ClockTimeFormatter.formatCurrentTime(startDate) + "~" + ClockTimeFormatter.formatCurrentTime(endDate))
                                    ((sleepDataBean.endTime - sleepDataBean.startTime) / 60).toString().let { duration ->
                                        binding.tvTotalSleepTime.setText(duration)
                                        if (sleepDataBean.type == 1) {
                                            binding.tvSleepType.setText(fragment.getString(R.string.qc_text_114))
                                            binding.tvTotalSleepTime.setTextColor(SkinCompatResources.a(fragment.getActivity(), R.color.sleep_common_1))
                                        } else if (sleepDataBean.type == 2) {
                                            binding.tvSleepType.setText(fragment.getString(R.string.qc_text_115))
                                            binding.tvTotalSleepTime.setTextColor(SkinCompatResources.a(fragment.getActivity(), R.color.sleep_common_1))
                                        } else if (sleepDataBean.type == 3) {
                                            binding.tvSleepType.setText(fragment.getString(R.string.qc_text_116))
                                            binding.tvTotalSleepTime.setTextColor(SkinCompatResources.a(fragment.getActivity(), R.color.sleep_common_1))
                                        } else if (sleepDataBean.type == 4) {
                                            binding.tvSleepType.setText("")
                                        } else if (sleepDataBean.type == 5) {
                                            binding.tvSleepType.setText(fragment.getString(R.string.qc_text_80103))
                                            binding.tvTotalSleepTime.setTextColor(SkinCompatResources.a(fragment.getActivity(), R.color.sleep_common_1))
                                        }
                                    }
                                }
                            }
                        } else {
                            binding.tvSleepRange.setText("")
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs one Health Connect call on the bound service. Kind 9 filters permissions, kind 10 reads
     * a data range, and every other kind inserts data. Each callback is built around resultFuture,
     * which the service completes through it. RemoteException from the service is not caught and
     * goes to the caller.
     */
    @Throws(RemoteException::class)
    override fun execute(service: IInterface, resultFuture: SettableFuture<Any?>) {
        val kind = kind
        val healthService = service as IHealthDataService
        when (kind) {
            // Each PermissionProto in the set is wrapped in a Permission before the list is sent.
            9 -> {
                (target as ServiceBackedHealthDataClient).let { client ->
                    val requestContext = client.getRequestContext()
                    (extra as Set<PermissionProto.Permission>).let { permissions ->
                        healthService.filterGrantedPermissions(requestContext, permissions.map { Permission(it) }.toList(), FilterGrantedPermissionsCallback(resultFuture.typed()))
                    }
                }
            }
            // extra must be a ReadDataRangeRequest for this kind. The request context is fetched
            // from the client on each call.
            10 -> {
                (target as ServiceBackedHealthDataClient).let { client ->
                    val requestContext = client.getRequestContext()
                    ReadDataRangeCallback(resultFuture.typed()).let { readCallback ->
                        healthService.readDataRange(requestContext, extra as ReadDataRangeRequest, readCallback)
                    }
                }
            }
            else -> {
                // Any kind other than 9 and 10 ends here and expects extra to be an
                // UpsertDataRequest.
                val requestContext = (target as ServiceBackedHealthDataClient).getRequestContext()
                healthService.insertData(requestContext, extra as UpsertDataRequest, InsertDataCallback(resultFuture.typed()))
            }
        }
    }

    // 按各回调所需的结果类型转换同一个 future
    @Suppress("UNCHECKED_CAST")
    private fun <T> SettableFuture<Any?>.typed(): SettableFuture<T> = this as SettableFuture<T>

    /**
     * Single selection in the common select dialog. After the loop only the clicked row is
     * checked. The position is always recorded. Without confirmation the selection callback fires
     * and the dialog closes; with confirmation the dialog stays open.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (target as CommonSelectAdapter).let { commonSelectAdapter ->
            (extra as CommonSelectDialog).let { dialog ->
                commonSelectAdapter.data.forEachIndexed { index, item ->
                    item.checked = index == position
                    commonSelectAdapter.notifyDataSetChanged()
                }
                // selectPosition is stored before any callback runs, so a callback reading the
                // dialog sees the new position.
                dialog.selectPosition = position
                if (!dialog.needConfirm) {
                    // If no callback is set, the dialog is still dismissed.
                    dialog.selectedItemClick?.let { onItemSelected ->
                        onItemSelected(position, commonSelectAdapter.data[position])
                    }
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * Every response, null included, leads to one viewModel.refresh() call. The ManualHeartRate
     * value itself is not read here.
     */
    override fun manualHeart(manualHeartRate: ManualHeartRate?) {
        (target as HeartRateDetailRepository).let { heartRateRepository ->
            (extra as HeartActivityViewModel).let { viewModel ->
                // The view model's refresh syncs today's heart rate through this same repository (a
                // single instance) and shows the day again once the ring has answered.
                viewModel.refresh()
            }
        }
    }

    /**
     * Saves the custom temperature picked from the wheel list. list[index] must parse as a float.
     * When temperatureEnabled is set, the value is converted with (F − 32) / 1.8, so "98.6"
     * becomes 37.0 before rounding. Otherwise it is only rounded.
     */
    override fun onSelected(index: Int) {
        (target as ArrayList<String>).let { list ->
            (extra as HealthyCheckActivity).let { healthyCheckActivity ->
                list[index].toFloat().let { parseFloat ->
                    // 华氏度需先换算为摄氏度再保存
                    healthyCheckActivity.deviceSetting.setTempCustomValue(if (UserConfig.instance!!.temperatureEnabled) HealthyCheckActivity.roundTemperature(HealthyCheckActivity.roundTemperature((parseFloat - 32.toFloat()) / 1.8.toFloat())) else HealthyCheckActivity.roundTemperature(parseFloat))
                    // The label reads the value back from deviceSetting, so it shows the stored,
                    // converted and rounded number rather than the raw pick.
                    healthyCheckActivity.binding.itemTempCustom.setRightText(healthyCheckActivity.formatTemperature(healthyCheckActivity.deviceSetting.getTempCustomValue()))
                    // The updated setting is saved under the device address from UserConfig, after
                    // the label is updated.
                    healthyCheckActivity.viewModel.saveDeviceSetting(UserConfig.instance!!.deviceAddress, healthyCheckActivity.deviceSetting)
                }
            }
        }
    }

    /**
     * Finishes the intent's task when the Task completes, whether it succeeded, failed or was
     * cancelled. The task's result is not checked.
     */
    override fun onComplete(task: Task<Void?>) {
        (target as EnhancedIntentService).let { enhancedIntentService ->
            (extra as Intent).let { intent ->
                enhancedIntentService.finishTask(intent)
            }
        }
    }
}
