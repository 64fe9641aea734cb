// The datatransport branch reads the work initializer's store and scheduler, which the library
// keeps private; R8 merged it here, across the module line.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.realsil.sdk.bbpro.listeners5

import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.camera.camera2.internal.Camera2CameraControlImpl
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat
import androidx.camera.camera2.internal.compat.workaround.CameraCharacteristicsProvider
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.androidnetworking.interfaces.DownloadProgressListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.elvishew.xlog.XLog
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.bigData.bean.BaseBean
import com.lanriren.ble.base.communication.bigData.resp.ILargeDataBaseResponse
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.adapter.EasyAdapter
import com.branorel.smart.base.event.DoUnbindDeviceEvent
import com.branorel.smart.base.pref.PreUtil
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.view.show
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.repository.entity.ContactsEntity
import com.branorel.smart.ui.base.repository.watchface.ListenerBean
import com.branorel.smart.ui.base.view.QStepMonthHistoryBarChart
import com.branorel.smart.ui.base.view.QStepWeekHistoryBarChart
import com.branorel.smart.ui.base.view.QSwitchView
import com.branorel.smart.ui.base.view.RingDistanceBarChart
import com.branorel.smart.ui.base.view.StepDataBean
import com.branorel.smart.ui.device.connect.DeviceBindActivity
import com.branorel.smart.ui.device.contact.ContactActivity
import com.branorel.smart.ui.device.contact.ContactSelectActivity
import com.branorel.smart.ui.device.disturb.DisturbActivity
import com.branorel.smart.ui.device.week.adapter.WeekDayAdapter
import com.branorel.smart.ui.home.healthy.sync.SyncStatus
import com.branorel.smart.ui.home.sport.SportDetailCalorieActivity
import com.branorel.smart.ui.home.sport.SportDetailDistanceActivity
import com.branorel.smart.ui.home.sport.week.WeekSportFragment
import com.branorel.smart.ui.home.step.day.RingDayStepFragment
import com.branorel.smart.ui.home.step.month.MonthStepFragment
import com.branorel.smart.ui.home.step.week.WeekStepFragment
import com.branorel.smart.ui.plate.diy.WatchFaceDiyFragment
import com.branorel.smart.ui.plate.market.WatchFaceInstallActivity
import com.branorel.smart.ui.plate.market.WatchFaceInstallViewModel
import com.branorel.smart.ui.plate.market.WatchMarketFragment
import com.realsil.sdk.bbpro.callback2.RunnableDispatcher
import com.realsil.sdk.bbpro.dispatch2.DispatchRunnable
import com.realsil.sdk.bbpro.market.WatchMarketRunnable
import com.realsil.sdk.bbpro.dialoglisteners.CommonUtils
import org.greenrobot.eventbus.EventBus
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList

/**
 * One object serves many callback interfaces. Each callback casts target to the one type it
 * expects, so an instance only works for the callback whose type matches its target; any other
 * callback throws ClassCastException at the cast. Only the three-argument onItemClick reads kind;
 * every other method ignores it.
 */
class CallbackDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : SynchronizationGuard.CriticalSection<Any?>,
    OnItemClickListener,
    SupportSQLiteOpenHelper.Factory,
    ILargeDataBaseResponse,
    EasyAdapter.OnItemMultiSelectListener,
    CallbackToFutureAdapter.Resolver<Any?>,
    CameraCharacteristicsProvider,
    OnCompleteListener<Any?>,
    RingDistanceBarChart.OnSelectedListener,
    WeekDayAdapter.OnItemSingleSelectListener,
    QStepMonthHistoryBarChart.OnSelectedListener,
    DownloadProgressListener,
    QSwitchView.OnSwitchStateChangeListener,
    QStepWeekHistoryBarChart.OnSelectedListener {
    /**
     * Handles a tap on a list row in one of three screens chosen by kind: 2 is the weekly sport
     * list, 1 is the device scan list during binding, and any other value is the watch face market
     * grid. In every branch, i indexes the view model's list for that screen.
     */
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int
    ) {
        when (kind) {
            2 -> {
                val weekSportFragment = this.target as WeekSportFragment
                // Reads items[i] directly, so the row index must still match the view model's
                // current list; a shorter list throws IndexOutOfBoundsException.
                val sportDetail = weekSportFragment.viewModel().items[i]
                // A flag of 0 opens the calorie detail screen; any other value opens the distance
                // detail screen. Both receive the same sport_type and start_time extras.
                val sportType: Int = sportDetail.flag
                val srartTime = sportDetail.startTime
                val sportType2 = sportDetail.sportType
                if (sportType == 0) {
                    // The extras bundle is the fourth argument of CommonUtils.newIntent, so
                    // sport_type and start_time arrive on the detail screen with the launch
                    // intent.
                    val intent = Bundle()
                    intent.putInt("sport_type", sportType2)
                    intent.putLong("start_time", srartTime)
                    val activity = weekSportFragment.activity
                    // Fragment.activity is null once the fragment is detached; in that case
                    // nothing is launched and the tap is dropped without feedback.
                    if (activity != null) {
                        val pairs = ArrayList<Pair<String, Any?>?>()
                        val launchIntent = CommonUtils.newIntent(activity, SportDetailCalorieActivity::class.java, 1, intent)
                        // Copies any extra key/value pairs onto the launch intent by their runtime type
                        for (pair in pairs) {
                            if (pair != null) {
                                val first = pair.first
                                when (val second = pair.second) {
                                    is Int -> launchIntent.putExtra(first, second)
                                    is Byte -> launchIntent.putExtra(first, second)
                                    is Char -> launchIntent.putExtra(first, second)
                                    is Short -> launchIntent.putExtra(first, second)
                                    is Boolean -> launchIntent.putExtra(first, second)
                                    is Long -> launchIntent.putExtra(first, second)
                                    is Float -> launchIntent.putExtra(first, second)
                                    is Double -> launchIntent.putExtra(first, second)
                                    is String -> launchIntent.putExtra(first, second)
                                    is CharSequence -> launchIntent.putExtra(first, second)
                                    is Parcelable -> launchIntent.putExtra(first, second)
                                    is Array<*> -> launchIntent.putExtra(first, second as Serializable)
                                    is ArrayList<*> -> launchIntent.putExtra(first, second as Serializable)
                                    is Serializable -> launchIntent.putExtra(first, second)
                                    is BooleanArray -> launchIntent.putExtra(first, second)
                                    is ByteArray -> launchIntent.putExtra(first, second)
                                    is ShortArray -> launchIntent.putExtra(first, second)
                                    is CharArray -> launchIntent.putExtra(first, second)
                                    is IntArray -> launchIntent.putExtra(first, second)
                                    is LongArray -> launchIntent.putExtra(first, second)
                                    is FloatArray -> launchIntent.putExtra(first, second)
                                    is DoubleArray -> launchIntent.putExtra(first, second)
                                    is Bundle -> launchIntent.putExtra(first, second)
                                    is Intent -> launchIntent.putExtra(first, second as Parcelable)
                                }
                            }
                        }
                        // Started from the fragment rather than the activity, so any result is
                        // routed back through the fragment.
                        weekSportFragment.startActivity(launchIntent)
                    }
                } else {
                    // Same extras as the calorie path; only the target screen differs.
                    val bundle2 = Bundle()
                    bundle2.putInt("sport_type", sportType2)
                    bundle2.putLong("start_time", srartTime)
                    val activity = weekSportFragment.activity
                    if (activity != null) {
                        val pairs = ArrayList<Pair<String, Any?>?>()
                        val launchIntent = CommonUtils.newIntent(activity, SportDetailDistanceActivity::class.java, 1, bundle2)
                        // Copies any extra key/value pairs onto the launch intent by their runtime type
                        for (pair in pairs) {
                            if (pair != null) {
                                val first = pair.first
                                when (val second = pair.second) {
                                    is Int -> launchIntent.putExtra(first, second)
                                    is Byte -> launchIntent.putExtra(first, second)
                                    is Char -> launchIntent.putExtra(first, second)
                                    is Short -> launchIntent.putExtra(first, second)
                                    is Boolean -> launchIntent.putExtra(first, second)
                                    is Long -> launchIntent.putExtra(first, second)
                                    is Float -> launchIntent.putExtra(first, second)
                                    is Double -> launchIntent.putExtra(first, second)
                                    is String -> launchIntent.putExtra(first, second)
                                    is CharSequence -> launchIntent.putExtra(first, second)
                                    is Parcelable -> launchIntent.putExtra(first, second)
                                    is Array<*> -> launchIntent.putExtra(first, second as Serializable)
                                    is ArrayList<*> -> launchIntent.putExtra(first, second as Serializable)
                                    is Serializable -> launchIntent.putExtra(first, second)
                                    is BooleanArray -> launchIntent.putExtra(first, second)
                                    is ByteArray -> launchIntent.putExtra(first, second)
                                    is ShortArray -> launchIntent.putExtra(first, second)
                                    is CharArray -> launchIntent.putExtra(first, second)
                                    is IntArray -> launchIntent.putExtra(first, second)
                                    is LongArray -> launchIntent.putExtra(first, second)
                                    is FloatArray -> launchIntent.putExtra(first, second)
                                    is DoubleArray -> launchIntent.putExtra(first, second)
                                    is Bundle -> launchIntent.putExtra(first, second)
                                    is Intent -> launchIntent.putExtra(first, second as Parcelable)
                                }
                            }
                        }
                        weekSportFragment.startActivity(launchIntent)
                    }
                }
            }
            1 -> {
                val deviceBindActivity = this.target as DeviceBindActivity
                if (!deviceBindActivity.loadingShown && !deviceBindActivity.finishPending && !deviceBindActivity.isFinishing && deviceBindActivity.resumed) {
                    // getOrNull turns a stale or out-of-range index into null, and the null check
                    // below then ignores the tap instead of crashing.
                    val smartWatch = deviceBindActivity.viewModel.deviceList.getOrNull(i)
                    // Devices with an empty address are ignored, because connectDirectly needs an
                    // address to connect to.
                    if (smartWatch != null && smartWatch.deviceAddress.isEmpty() == false) {
                        // Scanning is stopped and the bind state is reset before a new connection
                        // starts, so results from the old scan and old flags do not mix with this
                        // attempt.
                        deviceBindActivity.stopScanning()
                        deviceBindActivity.resetState()
                        deviceBindActivity.isUpgrading = false
                        deviceBindActivity.needRestoreTopBind = false
                        // A static counter, so the count is shared by every DeviceBindActivity
                        // instance in the process.
                        DeviceBindActivity.scanClickCount = DeviceBindActivity.scanClickCount + 1
                        if (deviceBindActivity.needUnbindDevice) {
                            // When needUnbindDevice is set, an unbind event is posted on the
                            // default EventBus before the new device's settings are written below.
                            EventBus.getDefault().post(DoUnbindDeviceEvent())
                        }
                        XLog.d(smartWatch)
                        deviceBindActivity.loadingShown = true
                        deviceBindActivity.retryCount = 0
                        // The loading dialog is shown with false, and stopScanTask is posted to
                        // run 10000 ms later through the activity's handler.
                        deviceBindActivity.showLoadingDialog(false)
                        deviceBindActivity.handler.postDelayed(deviceBindActivity.stopScanTask, 10000L)
                        // typeDevice sets several flags: 4 sets earStud, 5 sets smartCard, and 1
                        // sets both deviceNotScreen here and bindDeviceTypeIsBand below. Each flag
                        // is written on every bind, so a flag left from an earlier device is
                        // cleared.
                        UserConfig.instance!!.earStud = smartWatch.typeDevice == 4
                        UserConfig.instance!!.smartCard = smartWatch.typeDevice == 5
                        UserConfig.instance!!.deviceNotScreen = smartWatch.typeDevice == 1
                        // Battery state from any earlier device is cleared, so none of it carries
                        // over to the new one.
                        UserConfig.instance!!.battery = null
                        UserConfig.instance!!.batteryLow = false
                        // Set to the current getUnixTimestamp value plus 300.
                        UserConfig.instance!!.gpsPermissionTime = DateUtil().getUnixTimestamp() + 300
                        val deviceAddress = smartWatch.deviceAddress
                        // The address was already checked to be non-empty above; the check is
                        // repeated on this local copy before any settings are written.
                        if (!deviceAddress.isNullOrEmpty()) {
                            val config = UserConfig.instance!!
                            // The comparison ignores case, so "AA:BB" and "aa:bb" count as the
                            // same device and keep googleFitLastInfo. Only a different device
                            // clears it.
                            if (!(deviceAddress.equals(config.deviceAddressNoClear, true))) {
                                config.googleFitLastInfo = ""
                            }
                            // Each value is stored twice, in a field and in its NoClear twin. The
                            // contact flow later reads deviceAddressNoClear.
                            config.deviceAddress = deviceAddress
                            config.deviceAddressNoClear = deviceAddress
                            config.deviceName = smartWatch.deviceName
                            config.deviceNameNoClear = config.deviceName
                            // typeDevice 3 sets bodyTag.
                            config.bodyTag = smartWatch.typeDevice == 3
                            config.bindDeviceTypeIsBand = smartWatch.typeDevice == 1
                            // bindDevice goes back to false and weatherToDeviceLastTime to 0.
                            // config.save then persists every field assigned above in one call.
                            config.bindDevice = false
                            config.weatherToDeviceLastTime = 0
                            config.save()
                            // The address is also written under its own preference key through
                            // PreUtil, apart from UserConfig.
                            PreUtil.putString("com.qc.Action_Device_Address", deviceAddress)
                        }
                        // pendingAddress is recorded before connectDirectly, so it is already set
                        // when the connection attempt starts.
                        deviceBindActivity.pendingAddress = deviceAddress
                        BleOperateManager.getInstance().connectDirectly(deviceAddress)
                    }
                }
            }
            else -> {
                // The checks below run in order and the first match wins: partial load, sync
                // running, selection full, device not connected. Only when none match does the
                // install screen open.
                val watchMarketFragment = this.target as WatchMarketFragment
                // While fewer than half of the server's market entries are loaded, the tap only
                // schedules WatchMarketRunnable(1) after 6000 ms and does not open the face.
                if (watchMarketFragment.viewModel().watchFaces.size * 2 < UserConfig.instance!!.serverMarketSize) {
                    watchMarketFragment.handler.postDelayed(WatchMarketRunnable(watchMarketFragment, 1), 6000L)
                } else if (SyncStatus.instance.running) {
                    showToast(watchMarketFragment.getString(R.string.qc_text_236), Toast.LENGTH_SHORT)
                } else if (watchMarketFragment.viewModel().selected.size >= watchMarketFragment.maxWatchFaces) {
                    showToast(
                        watchMarketFragment.getString(R.string.qc_text_268)
                            .format(watchMarketFragment.maxWatchFaces), Toast.LENGTH_SHORT
                    )
                } else if (!BleOperateManager.getInstance().isConnected()) {
                    showToast(watchMarketFragment.getString(R.string.qc_text_75), Toast.LENGTH_SHORT)
                } else {
                    // The face is read by the tapped index from the same watchFaces list whose
                    // size was checked above.
                    val watchFace =
                        watchMarketFragment.viewModel().watchFaces[i].watchFace
                    // Only the face name travels to WatchFaceInstallActivity, under the "dialName"
                    // key.
                    val bundle = Bundle().apply {
                        putString("dialName", watchFace.name)
                    }
                    val activity = watchMarketFragment.activity
                    if (activity != null) {
                        val pairs = ArrayList<Pair<String, Any?>?>()
                        val launchIntent = CommonUtils.newIntent(activity, WatchFaceInstallActivity::class.java, 1, bundle)
                        // Copies any extra key/value pairs onto the launch intent by their runtime type
                        for (pair in pairs) {
                            if (pair != null) {
                                val first = pair.first
                                when (val second = pair.second) {
                                    is Int -> launchIntent.putExtra(first, second)
                                    is Byte -> launchIntent.putExtra(first, second)
                                    is Char -> launchIntent.putExtra(first, second)
                                    is Short -> launchIntent.putExtra(first, second)
                                    is Boolean -> launchIntent.putExtra(first, second)
                                    is Long -> launchIntent.putExtra(first, second)
                                    is Float -> launchIntent.putExtra(first, second)
                                    is Double -> launchIntent.putExtra(first, second)
                                    is String -> launchIntent.putExtra(first, second)
                                    is CharSequence -> launchIntent.putExtra(first, second)
                                    is Parcelable -> launchIntent.putExtra(first, second)
                                    is Array<*> -> launchIntent.putExtra(first, second as Serializable)
                                    is ArrayList<*> -> launchIntent.putExtra(first, second as Serializable)
                                    is Serializable -> launchIntent.putExtra(first, second)
                                    is BooleanArray -> launchIntent.putExtra(first, second)
                                    is ByteArray -> launchIntent.putExtra(first, second)
                                    is ShortArray -> launchIntent.putExtra(first, second)
                                    is CharArray -> launchIntent.putExtra(first, second)
                                    is IntArray -> launchIntent.putExtra(first, second)
                                    is LongArray -> launchIntent.putExtra(first, second)
                                    is FloatArray -> launchIntent.putExtra(first, second)
                                    is DoubleArray -> launchIntent.putExtra(first, second)
                                    is Bundle -> launchIntent.putExtra(first, second)
                                    is Intent -> launchIntent.putExtra(first, second as Parcelable)
                                }
                            }
                        }
                        watchMarketFragment.startActivity(launchIntent)
                    }
                }
            }
        }
    }

    /**
     * Toggles a contact on the selection screen, keeps the view model's selectedList in step and
     * updates the title bar's select-all icon. Beyond the limit, it shows a toast instead.
     */
    override fun onItemClick(i: Int) {
        val contactSelectActivity = this.target as ContactSelectActivity
        // contactList[i] must be in range, or the call throws before any state changes.
        val contactBean = contactSelectActivity.viewModel.contactList[i]
        // A selected contact can always be deselected; a new selection is allowed only while fewer
        // than selectLimit are selected.
        if (contactBean.isSelected || contactSelectActivity.viewModel.selectedList.size < contactSelectActivity.selectLimit
        ) {
            // The flag is flipped first and the adapter redrawn. The list update below then
            // follows the new value of isSelected.
            contactBean.isSelected = !contactBean.isSelected
            contactSelectActivity.adapter.notifyDataSetChanged()
            // The entity is keyed by deviceAddressNoClear plus the contact's address, name and
            // keyWord, with 0 as its fourth argument. contains and remove find a stored entry only
            // through ContactsEntity.equals, so a fresh entity matches only if equals compares
            // these values.
            val contactsEntity = ContactsEntity(
                UserConfig.instance!!.deviceAddressNoClear,
                contactBean.address,
                contactBean.name,
                0,
                contactBean.keyWord
            )
            if (contactBean.isSelected) {
                // The contains check keeps the same contact from being added twice.
                if (!contactSelectActivity.viewModel.selectedList.contains(contactsEntity)) {
                    contactSelectActivity.viewModel.selectedList.add(contactsEntity)
                }
            } else {
                contactSelectActivity.viewModel.selectedList.remove(contactsEntity)
            }
            // Example: with selectLimit 8 and 20 contacts, selecting the 8th contact shows
            // contact_all; with 5 contacts and a limit of 8, selecting all 5 also shows
            // contact_all.
            if (contactSelectActivity.viewModel.selectedList.size == contactSelectActivity.viewModel.contactList.size ||
                contactSelectActivity.viewModel.selectedList.size == contactSelectActivity.selectLimit
            ) {
                contactSelectActivity.binding.titleBar.rightImage.setImageResource(R.mipmap.contact_all)
            } else {
                contactSelectActivity.binding.titleBar.rightImage.setImageResource(R.mipmap.contact_all_not)
            }
        } else {
            // Shown only when trying to select a new contact while selectedList already holds
            // selectLimit entries. The limit is formatted into the message.
            showToast(
                contactSelectActivity.getString(R.string.qc_text_476).format(
                    contactSelectActivity.selectLimit
                ), Toast.LENGTH_SHORT
            )
        }
    }

    /**
     * Runs as a SynchronizationGuard critical section. It loads every active TransportContext from
     * the work initializer's event store and asks its scheduler to schedule each one with attempt
     * number 1. It returns null because the section yields no result.
     */
    override fun execute(): Any? {
        val workInitializer = this.target as WorkInitializer
        val eventStore = workInitializer.store
        val iterator: Iterator<TransportContext> = eventStore.loadActiveContexts().iterator()
        while (iterator.hasNext()) {
            val scheduler = workInitializer.scheduler
            // Each context is scheduled once per call. With no active contexts, the loop body
            // never runs and nothing is scheduled.
            scheduler.schedule(iterator.next(), 1)
        }
        return null
    }

    /**
     * Updates the ring day screen's time, distance and unit labels for the bar the user selects. A
     * null bean leaves every label as it was.
     */
    override fun onSelected(stepDataBean: StepDataBean?) {
        val ringDayStepFragment = this.target as RingDayStepFragment
        if (stepDataBean != null) {
            // The time (seconds) is cut to whole minutes, so 119 seconds shows as 1 minute.
            ringDayStepFragment.binding.timeText.text = ClockTimeFormatter.formatDayMinute((stepDataBean.time / 60).toInt())
            // Metric example: distance 1234 becomes 1.234 and shows "1.23". The other branch
            // multiplies by 0.6213712 first: 1.234 × 0.6213712 ≈ 0.7668, which shows "0.77".
            if (UserConfig.instance!!.metricUnits) {
                try {
                    // The float goes to BigDecimal through its decimal string, so HALF_UP rounds
                    // the printed digits: 1005 gives "1.005", which rounds to "1.01". Any
                    // exception is swallowed and leaves the distance labels unchanged.
                    val bigDecimal = BigDecimal((((stepDataBean.distance * 1.0f) / 1000).toString() + ""))
                    ringDayStepFragment.binding.distanceText.text = bigDecimal.setScale(2, RoundingMode.HALF_UP).toString()
                    ringDayStepFragment.binding.distanceUnit.text = ringDayStepFragment.getString(R.string.qc_text_88)
                }catch (e: Exception){

                }
            } else {
                try {
                    val bigDecimal2 = BigDecimal((((((stepDataBean.distance * 1.0f) / 1000) * 0.6213712f)).toString() + ""))
                    ringDayStepFragment.binding.distanceText.text = bigDecimal2.setScale(2, RoundingMode.HALF_UP).toString()
                    ringDayStepFragment.binding.distanceUnit.text = ringDayStepFragment.getString(R.string.qc_text_358)
                }catch (e: Exception){

                }
            }
        }
    }

    /**
     * Turns download byte counts into a whole percentage and posts it to the install view model's
     * LiveData. postValue lets this run off the main thread. Example: current 512 and total 2048
     * give 51200 / 2048 = 25.
     */
    override fun onProgress(current: Long, total: Long) {
        val watchFaceInstallViewModel = this.target as WatchFaceInstallViewModel
        watchFaceInstallViewModel.listenerLiveData.postValue(ListenerBean("", ((current * 100) / total).toInt(), false))
    }

    /**
     * Stores the switch state on disturb.enabled and shows the disturb settings group only while
     * the switch is on.
     */
    override fun onSwitchStateChanged(enable: Boolean) {
        val disturbActivity = this.target as DisturbActivity
        disturbActivity.disturb.enabled = enable
        if (enable) {
            disturbActivity.binding.disturbGroup.show()
        } else {
            disturbActivity.binding.disturbGroup.hide()
        }
    }

    /**
     * Shows the selected week bar's step count and a label made of the formatted date, a space and
     * the weekday name. weeks is indexed by DateUtil.getWhatDay.
     */
    override fun onSelected(bean: QStepWeekHistoryBarChart.StepDataBean?) {
        val weekStepFragment =
            this.target as WeekStepFragment
        if (bean != null) {
            try {
                val longValue: Long = bean.timestamp
                // Steps are set before the date work, so if formatting or the weeks lookup throws,
                // the steps text is updated while the date text keeps its old value.
                weekStepFragment.binding.stepsText.text = bean.steps.toString()
                val numberDay: Int = DateUtil.getWhatDay(longValue)
                val textView: TextView = weekStepFragment.binding.dateText
                val formattedDate = DisplayDateFormatter.formatDate(
                    DateUtil(longValue, true), null
                )
                val weeks: Array<String> = weekStepFragment.weeks
                val stringBuilder = StringBuilder()
                stringBuilder.append(formattedDate)
                stringBuilder.append(" ")
                stringBuilder.append(weeks[numberDay])
                textView.text = stringBuilder.toString()
            }catch (e: Exception){

            }
        }
    }


    /**
     * Hands the completer to a DispatchRunnable with code 19 on the camera control's executor;
     * that runnable is responsible for completing the future. The returned string is only the
     * future's debug label.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val camera2CameraControlImpl = this.target as Camera2CameraControlImpl
        camera2CameraControlImpl.mExecutor.execute(
            DispatchRunnable(
                camera2CameraControlImpl,
                19,
                completer
            )
        )
        return "updateSessionConfigAsync"
    }

    /**
     * Returns the FLASH_INFO_AVAILABLE characteristic as a nullable Boolean read through the
     * compat wrapper.
     */
    override fun `get`(): Any? {
        val cameraCharacteristicsCompat = this.target as CameraCharacteristicsCompat
        return cameraCharacteristicsCompat.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
    }

    /**
     * Like the week handler, but the date text is the formatted date alone, with no weekday name.
     * A null bean leaves the labels unchanged, and exceptions are swallowed.
     */
    override fun onSelected2(bean: QStepMonthHistoryBarChart.StepDataBean?) {
        val monthStepFragment = this.target as MonthStepFragment
        if (bean != null) {
            val binding = monthStepFragment.binding
            try {
                binding.stepsText.text = bean.steps.toString()
                binding.dateText.text = DisplayDateFormatter.formatDate(
                    DateUtil(bean.timestamp, true), null
                )
            } catch (e: Exception){

            }

        }
    }

    /**
     * Builds a new configuration from the incoming name and callback but takes the Context from
     * target. It stores the database in the no-backup directory and allows data loss on recovery,
     * so the framework helper may delete and recreate a database it cannot open.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(this.target as Context)
                .name(configuration.name).callback(configuration.callback).noBackupDirectory(true)
                .allowDataLossOnRecovery(true).build()
        )
    }

    /**
     * Flips the tapped tag's selected flag and sets dataType to i + 1, so tag 0 gives dataType 1.
     * dataType is assigned before updateDataType and saveDiySetting, so both see the new value.
     * The z argument is not read.
     */
    override fun onItemSingleSelect(i: Int, z: Boolean) {
        val watchFaceDiyFragment = this.target as WatchFaceDiyFragment
        watchFaceDiyFragment.viewModel.tags[i].selected = !watchFaceDiyFragment.viewModel.tags[i].selected
        watchFaceDiyFragment.diySettingBean.dataType = i + 1
        watchFaceDiyFragment.viewModel.updateDataType(watchFaceDiyFragment.diySettingBean.dataType)
        watchFaceDiyFragment.tagAdapter.notifyDataSetChanged()
        watchFaceDiyFragment.refreshTags(i)
        watchFaceDiyFragment.viewModel.saveDiySetting(watchFaceDiyFragment.diySettingBean)
    }


    /**
     * Handles the Firebase Messaging token task. On failure, it marks the push id pending without
     * a value, saves and logs the task's exception. On success, it stores the token, marks it
     * pending with that value, saves, then passes it to upPushCid.
     */
    override fun onComplete(task: Task<Any?>) {
        val mainActivity = this.target as MainActivity
        if (!task.isSuccessful) {
            // The no-argument markPushCidPending and the save run before the early return, so the
            // failure state is persisted.
            UserConfig.instance!!.markPushCidPending()
            UserConfig.instance!!.save()
            Log.w(mainActivity.TAG, "Fetching FCM registration token failed", task.getException())
            return
        }
        val ret = task.getResult() as String?
        XLog.tag("qcPushCid").d("手动获取上报cid：$ret")
        UserConfig.instance!!.pushCid = ret!!
        UserConfig.instance!!.markPushCidPending(ret)
        // save runs before upPushCid, so the new token is already persisted when it is sent.
        UserConfig.instance!!.save()
        mainActivity.upPushCid(ret)
        XLog.tag("qcPushCid").i("handleFirebaseMessaging->FirebaseMessaging.getInstance().token: " + ret)
    }

    /**
     * Dismisses the contact screen's loading dialog on any large-data response; baseBean is not
     * read, and the dialog closes whatever the response holds.
     */
    override fun resp(baseBean: BaseBean?) {
        (this.target as ContactActivity).dismissLoadingDialog()
    }
}
