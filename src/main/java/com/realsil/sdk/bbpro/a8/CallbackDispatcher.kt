/*
 * Forwards callbacks from list adapters, charts, edit dialogs, device responses and CameraX,
 * Health and Firebase interfaces to the object held in target. One instance implements all of
 * these interfaces. Methods that serve several screens (onItemSingleSelect, onConfirm,
 * onItemClick, onItemChildClick) branch on kind. The other methods ignore kind and cast target to
 * the one type they expect. Handlers write into the target's binding, adapter or viewModel, save
 * settings through UserConfig, send requests through CommandHandle, or start activities. Whoever
 * creates an instance must pair kind with a matching target.
 */
package com.realsil.sdk.bbpro.a8

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.IInterface
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.MetadataImageReader
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.health.platform.client.impl.ipc.RemoteFutureOperation
import androidx.health.platform.client.impl.ipc.RemoteOperation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.elvishew.xlog.XLog
import com.google.common.util.concurrent.SettableFuture
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.king.zxing.util.CodeUtils
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.bigData.bean.ECardEntity
import com.lanriren.ble.base.communication.bigData.bean.ManualHeartRate
import com.lanriren.ble.base.communication.bigData.resp.ILargeDataManualHeartRateResponse
import com.lanriren.ble.base.communication.bigData.resp.ILargeDataQrCodeResponse
import com.lanriren.ble.base.communication.entity.RecordEntity
import com.lanriren.ble.base.communication.req.MuslimTargetReq
import com.lanriren.ble.base.communication.req.TouchControlReq
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomDeviceHeartDialog
import com.branorel.smart.base.dialog.MusicEditDialog
import com.branorel.smart.base.dialog.MuslinEditDialog
import com.branorel.smart.base.dialog.adapter.EasyAdapter
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.view.toast
import com.branorel.smart.ui.base.repository.entity.AnlaNameEntity
import com.branorel.smart.ui.base.repository.entity.QuranEntity
import com.branorel.smart.ui.base.repository.healthy.HeartRateDetailRepository
import com.branorel.smart.ui.base.view.QHrvLineChartView
import com.branorel.smart.ui.base.view.QMuslimBarChart
import com.branorel.smart.ui.base.view.QMuslimMonthHistoryBarChart
import com.branorel.smart.ui.base.view.QPressureBarChart
import com.branorel.smart.ui.base.view.QTemperatureLineChartView
import com.branorel.smart.ui.device.ebook.EbookManagerActivity
import com.branorel.smart.ui.device.ebook.bean.Ebook
import com.branorel.smart.ui.device.game.GameListActivity
import com.branorel.smart.ui.device.game.GameWebActivity
import com.branorel.smart.ui.device.game.bean.GameBean
import com.branorel.smart.ui.device.more.ecard.CardActivity
import com.branorel.smart.ui.device.more.ecard.ECardListActivity
import com.branorel.smart.ui.device.more.ecard.bean.SoftwareCard
import com.branorel.smart.ui.device.music.MyMenuMusicActivity
import com.branorel.smart.ui.device.record.PlayFileActivity
import com.branorel.smart.ui.device.record.RecordListActivity
import com.branorel.smart.ui.device.remind.drink.DrinkActivity
import com.branorel.smart.ui.device.week.adapter.WeekDayAdapter
import com.branorel.smart.ui.home.healthy.sync.SyncStatus
import com.branorel.smart.ui.home.healthy.vm.SyncTodayHeartSingleDataListener1
import com.branorel.smart.ui.home.heart.HrvActivity
import com.branorel.smart.ui.home.muslim.AnlaNameCollectionListActivity
import com.branorel.smart.ui.home.muslim.AnlaNameListActivity
import com.branorel.smart.ui.home.muslim.MuslimGoalActivity
import com.branorel.smart.ui.home.muslim.MuslimGoalCustomerActivity
import com.branorel.smart.ui.home.muslim.MuslimGoalV2Activity
import com.branorel.smart.ui.home.muslim.MuslimRemindActivity
import com.branorel.smart.ui.home.muslim.MuslimTimerSettingActivity
import com.branorel.smart.ui.home.muslim.MuslimTypeCalcActivity
import com.branorel.smart.ui.home.muslim.QuranChapterDetailActivity
import com.branorel.smart.ui.home.muslim.QuranChapterListActivity
import com.branorel.smart.ui.home.muslim.QuranCollectionListActivity
import com.branorel.smart.ui.home.muslim.bean.MuslimCalcModel
import com.branorel.smart.ui.home.muslim.day.DayMuslimFragment
import com.branorel.smart.ui.home.muslim.fragment.MuslimDetailFragment
import com.branorel.smart.ui.home.muslim.month.MonthMuslimFragment
import com.branorel.smart.ui.home.pressure.day.DayPressureFragment
import com.branorel.smart.ui.home.temperature.TemperatureBothActivity
import com.realsil.sdk.bbpro.utils.IntentStringUtils

/**
 * Shared listener: [kind] selects which callback body runs, [target] holds the screen or component it acts on.
 */
class CallbackDispatcher(target: Any, kind: Int) : EasyAdapter.OnItemSingleSelectListener,
    QTemperatureLineChartView.OnSelectedListener,
    OnItemClickListener,
    ILargeDataManualHeartRateResponse,
    BottomDeviceHeartDialog.SelectSecondListener,
    QHrvLineChartView.OnSelectedListener,
    ImageAnalysis.Analyzer,
    ImageReaderProxy.OnImageAvailableListener,
    ILargeDataQrCodeResponse,
    MusicEditDialog.OnTextConfirmListener,
    OnItemChildClickListener,
    MuslinEditDialog.OnTextConfirmListener,
    WeekDayAdapter.OnItemMultiSelectListener,
    CallbackToFutureAdapter.Resolver<Any?>,
    QMuslimBarChart.OnSelectedListener,
    QMuslimMonthHistoryBarChart.OnSelectedListener,
    RemoteFutureOperation<IInterface, Any?>,
    ComponentFactory<Any>,
    QPressureBarChart.OnSelectedListener {

    /**
     * Branch selector for the methods that serve several screens; methods tied to a single target
     * type never read it.
     */
    @JvmField
    val kind: Int = kind

    /**
     * Each method or branch casts this to the type it expects, so a target of another type throws
     * ClassCastException at the cast.
     */
    @JvmField
    val target: Any = target

    /**
     * Kinds 0, 16 and 23 have their own branches, and any other kind is treated as the drink
     * reminder screen. position indexes the target's list directly, so it must be within that
     * list's bounds.
     */
    override fun onItemSingleSelect(position: Int) {
        when (kind) {
            0 -> {
                val activity = target as EbookManagerActivity
                // The book is read before the loop, so its name and index are recorded for
                // deletion even when this tap deselects it.
                val bookEntity = activity.viewModel.books[position]
                // This gives single selection: the tapped book toggles, so a second tap on the
                // same row clears it, and every other book is deselected.
                activity.viewModel.books.forEachIndexed { index, item ->
                    if (index == position) {
                        item.selected = !item.selected
                    } else {
                        item.selected = false
                    }
                }
                activity.deleteName = bookEntity.bookName
                activity.deleteIndex = position
                // A full refresh is needed because the selected flag of any row may have changed.
                activity.adapter.notifyDataSetChanged()
            }
            16 -> {
                val activity = target as MuslimRemindActivity
                // Unlike the drink branch, this branch flips the tapped day itself before
                // rebuilding the mask.
                activity.viewModel.dates[position].selected = !activity.viewModel.dates[position].selected
                activity.adapter.notifyDataSetChanged()
                // Builds a 7-bit week mask in which list index i adds 1 shl i when that day is
                // selected. For example, indexes 0 and 2 selected give 0x01 + 0x04 = 5. All seven
                // selected give 0x7F = 127, which still fits in a signed Byte, and indexes beyond
                // 6 add nothing.
                var by: Byte = 0
                activity.viewModel.dates.forEachIndexed { index, weekRepeat ->
                    by = when (index) {
                        0 -> if (weekRepeat.selected) (by + 0x01).toByte() else by
                        1 -> if (weekRepeat.selected) (by + 0x02).toByte() else by
                        2 -> if (weekRepeat.selected) (by + 0x04).toByte() else by
                        3 -> if (weekRepeat.selected) (by + 0x08).toByte() else by
                        4 -> if (weekRepeat.selected) (by + 0x10).toByte() else by
                        5 -> if (weekRepeat.selected) (by + 0x20).toByte() else by
                        6 -> if (weekRepeat.selected) (by + 0x40).toByte() else by
                        else -> by
                    }
                }
                // Only the setting object is updated here; this branch sends nothing to the
                // device.
                activity.deviceSetting.prayWeek = by.toInt()
                XLog.d(by.toInt())
            }
            23 -> {
                val activity = target as RecordListActivity
                // Playback is refused while a sync is running or scheduled, and the qc_text_236
                // toast is shown instead.
                if (!SyncStatus.instance.running && !SyncStatus.instance.scheduled) {
                    // The list element is cast to RecordEntity, and its fileName and length reach
                    // PlayFileActivity under the keys "fileName" and "size".
                    val pData = activity.mList[position] as RecordEntity
                    XLog.d(pData)
                    val bundle = Bundle()
                    bundle.putString("fileName", pData.fileName)
                    bundle.putInt("size", pData.length.toInt())
                    val intent = Intent(activity, PlayFileActivity::class.java)
                    intent.flags = 1
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                } else {
                    toast(activity.getString(R.string.qc_text_236), 0)
                }
            }
            else -> {
                val activity = target as DrinkActivity
                // The adapter has already flipped the tapped day.
                activity.adapter.notifyDataSetChanged()
                // Uses the same bit layout as the prayer-week branch, but reads drinkList and
                // stores the result in drinkWeek.
                var by: Byte = 0
                activity.viewModel.drinkList.forEachIndexed { index, weekRepeat ->
                    by = when (index) {
                        0 -> if (weekRepeat.selected) (by + 0x01).toByte() else by
                        1 -> if (weekRepeat.selected) (by + 0x02).toByte() else by
                        2 -> if (weekRepeat.selected) (by + 0x04).toByte() else by
                        3 -> if (weekRepeat.selected) (by + 0x08).toByte() else by
                        4 -> if (weekRepeat.selected) (by + 0x10).toByte() else by
                        5 -> if (weekRepeat.selected) (by + 0x20).toByte() else by
                        6 -> if (weekRepeat.selected) (by + 0x40).toByte() else by
                        else -> by
                    }
                }
                activity.deviceSetting.drinkWeek = by.toInt()
            }
        }
    }

    /** The week-day lists (WeekDayAdapter, multi-select) hand the tapped row to the same branches. */
    override fun onItemMultiSelect(checkRule: Int, position: Int) {
        // checkRule is not read, so multi-select taps take exactly the same path as single-select
        // taps for the current kind.
        onItemSingleSelect(position)
    }

    /**
     * A null selection only logs and leaves the labels unchanged.
     */
    override fun onSelected(bean: QPressureBarChart.PressureDataBean?) {
        val fragment = target as DayPressureFragment
        if (bean != null) {
            val minute = bean.time
            val pressure = bean.value
            // For integer values, the bands are 29 or less, 30 to 59, 60 to 79, and 80 or more,
            // and each band picks its own level string.
            if (pressure > 0) {
                // bean.time is divided by 60 and truncated before formatting, so 5400 becomes 90.
                fragment.binding.tvTime.text = ClockTimeFormatter.formatDayMinute((minute / 60).toInt())
                fragment.binding.tvValue.text = pressure.toString()
                when {
                    pressure <= 29 -> fragment.binding.tvLevel.text = fragment.getString(R.string.qc_text_6666563)
                    30 <= pressure && pressure < 60 -> fragment.binding.tvLevel.text = fragment.getString(R.string.qc_text_6666562)
                    60 <= pressure && pressure < 80 -> fragment.binding.tvLevel.text = fragment.getString(R.string.qc_text_6666564)
                    else -> fragment.binding.tvLevel.text = fragment.getString(R.string.qc_text_6666565)
                }
            } else {
                // A zero or negative value shows "--" with an empty level, but the time label is
                // still updated.
                fragment.binding.tvValue.text = "--"
                fragment.binding.tvLevel.text = ""
                fragment.binding.tvTime.text = ClockTimeFormatter.formatDayMinute((minute / 60).toInt())
            }
        } else XLog.e("-----")
    }

    /**
     * Kinds 13, 28 and 14 have branches, and any other kind is MuslimGoalV2Activity. s is asserted
     * with !!, so a null confirmation throws NullPointerException.
     */
    override fun onConfirm(s: String?) {
        when (kind) {
            13 -> {
                val activity = target as MuslimGoalActivity
                val text = s!!
                // Allowing at most six characters keeps toInt within Int range, since the largest
                // accepted text is 999999.
                if (text.isNotEmpty() && text.count() <= 6) {
                    // Text of allowed length that contains a non-digit changes nothing and shows
                    // no toast.
                    if (TextUtils.isDigitsOnly(text)) {
                        val number = text.toInt()
                        // Accepts 1 to 65000. For example, "70000" passes the length and digit
                        // checks but fails here and shows ring_text_mine_26.
                        if (number in 1..65000) {
                            // The value is stored as both customTarget and muslimDefaultTarget,
                            // and muslimGoalText is cleared before a single save.
                            UserConfig.instance!!.customTarget = text.toInt()
                            UserConfig.instance!!.muslimDefaultTarget = text.toInt()
                            activity.binding.tvGoalSetting1.text = text
                            activity.target = text.toInt()
                            XLog.e("${activity.target}----${activity.supportTargetType}")
                            // When supportTargetType is true, the request also carries targetType;
                            // otherwise only the count is sent.
                            if (activity.supportTargetType) {
                                CommandHandle.getInstance().executeReqCmdNoCallback(
                                    MuslimTargetReq(
                                        activity.target,
                                        activity.targetType
                                    )
                                )
                            } else {
                                CommandHandle.getInstance().executeReqCmdNoCallback(
                                    MuslimTargetReq(
                                        activity.target
                                    )
                                )
                            }
                            UserConfig.instance!!.muslimGoalText = ""
                            UserConfig.instance!!.save()
                        } else toast(activity.getString(R.string.ring_text_mine_26), 0)
                    }
                } else toast(activity.getString(R.string.ring_text_mine_26), 0)
            }
            28 -> {
                // 监听器持有的是音乐菜单页面: the name typed in MusicEditDialog (never empty). The
                // title bar shows the new name at once, and updateMenuName stores it for the
                // activity's menuId.
                val activity = target as MyMenuMusicActivity
                activity.binding.titleBar.tvTitle.text = s!!
                activity.viewModel.updateMenuName(activity.menuId, s)
            }
            14 -> {
                val activity = target as MuslimGoalCustomerActivity
                val text = s!!
                if (text.isNotEmpty() && text.count() <= 6) {

                    if (TextUtils.isDigitsOnly(text)) {
                        val number = text.toInt()
                        if (number in 1..65000) {
                            // Appends the number as a new goal row, then passes the activity to
                            // submitGoals so the updated list is submitted.
                            activity.mAdapter.addData(MuslimCalcModel(number.toString()))
                            MuslimGoalCustomerActivity.submitGoals(activity)
                        } else toast(activity.getString(R.string.ring_text_mine_26), 0)
                    }
                } else toast(activity.getString(R.string.ring_text_mine_26), 0)
            }
            else -> {
                val activity = target as MuslimGoalV2Activity
                val text = s!!
                if (text.isNotEmpty() && text.count() <= 6) {

                    if (TextUtils.isDigitsOnly(text)) {
                        val value = text.toInt()
                        // This screen's lower bound is 10 rather than 1, so "9" is rejected with
                        // qc_muslim_80.
                        if (value in 10..65000) {
                            // The goal is shown with a "*N" suffix, so "33" displays as "33*N".
                            activity.binding.tvTarget.text = "$text*N"
                            activity.goalTarget = value
                            activity.saveGoal()
                        } else toast(activity.getString(R.string.qc_muslim_80), 0)
                    }
                } else toast(activity.getString(R.string.qc_muslim_80), 0)

            }

        }
    }

    /**
     * target is the MetadataImageReader that receives this notification. Its pending-image count
     * rises before imageIncoming is handed the reader that fired.
     */
    override fun onImageAvailable(imageReader: ImageReaderProxy) {
        val reader = target as MetadataImageReader
        // The counter is incremented under reader.mLock, so the update is serialized with other code
        // that locks on that object.
        synchronized(reader.mLock) { ++reader.mUnAcquiredAvailableImageCount }
        reader.imageIncoming(imageReader)
    }

    /**
     * Firebase component factory that returns the held object itself, so the container receives
     * this existing instance instead of building one.
     */
    override fun create(container: ComponentContainer): Any {
        return target
    }

    override fun onSelected(bean: QTemperatureLineChartView.TemperatureDataBean?) {
        // The selection must be non-null, because !! throws on null.
        val activity = target as TemperatureBothActivity
        activity.updateCurrentValue(bean!!)
    }

    /**
     * Acts as a CallbackToFutureAdapter resolver. The future completes when the posted main-thread
     * task runs, not when this method returns.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val observable = target as LiveDataObservable<*>
        // The value is read on the main thread. The returned string only labels the future for
        // debugging, for example "...[fetch@123456]".
        CameraXExecutors.mainThreadExecutor().execute {
            val result = observable.mLiveData.value
            // A missing value, a successful Result and a failed Result map to an exception, the
            // value and the Result's error respectively.
            if (result == null) {
                completer.setException(IllegalStateException("Observable has not yet been initialized with a value."))
            } else if (result.completedSuccessfully()) {
                completer.set(result.value)
            } else {
                // error is asserted non-null for a Result that did not complete successfully.
                completer.setException(result.error!!)
            }
        }
        return observable.toString() + " [fetch@" + SystemClock.uptimeMillis() + "]"
    }

    override fun onSelected(bean: QMuslimBarChart.MuslimDataBean?) {
        val fragment = target as DayMuslimFragment
        if (bean != null) {
            val min = bean.timestamp
            val value = bean.value
            if (value > 0) {
                // timestamp is divided by 60 and truncated before formatting, as in the pressure
                // chart.
                fragment.binding.tvStepRange.text = ClockTimeFormatter.formatDayMinute((min / 60).toInt())
                fragment.binding.tvDayStep.text = value.toString()
            } else {
                // Non-positive values display as "0" here, whereas the pressure and HRV charts
                // show "--".
                fragment.binding.tvDayStep.text = "0"
                fragment.binding.tvStepRange.text = ClockTimeFormatter.formatDayMinute((min / 60).toInt())
            }
        } else {
            // A null selection leaves tvDayStep as it was, and tvStepRange ends up empty.
            fragment.binding.tvStepRange.text = DateUtil.dayMinToStr(DateUtil().todayMin)
            fragment.binding.tvStepRange.text = ""
        }
    }

    override fun onSelected(bean: QMuslimMonthHistoryBarChart.MuslimDataBean?) {
        val fragment = target as MonthMuslimFragment
        // A null selection changes nothing on screen.
        if (bean != null) {
            val binding = fragment.binding
            try {
                binding.tvValue.text = bean.value.toString()
                // If building or formatting the date throws, tvValue already shows the new value
                // while tvDate keeps its previous text.
                binding.tvDate.text = DisplayDateFormatter.formatDate(DateUtil(bean.timestamp, true), null)
            } catch (e: Exception) {
                // The selection is simply not shown when it cannot be displayed
            }

        }
    }

    override fun onSelected(bean: QHrvLineChartView.HeartDataBean?) {
        val activity = target as HrvActivity
        if (bean != null) {
            // The time is shown even when the value is not positive.
            activity.binding.tvTime.text = ClockTimeFormatter.formatMinutes(bean.minute)
            val pressure = bean.value
            if (pressure > 0) {
                activity.binding.tvValue.text = pressure.toString()
            } else {
                activity.binding.tvValue.text = "--"
            }
        } else XLog.e("-----")
    }

    /**
     * Runs the held RemoteOperation against the bound service. A RemoteException thrown by it
     * propagates to the caller instead of completing the future.
     */
    @Throws(RemoteException::class)
    override fun execute(service: IInterface, resultFuture: SettableFuture<Any?>) {
        // The value the operation returns for the service completes the future.
        @Suppress("UNCHECKED_CAST")
        resultFuture.set((target as RemoteOperation<IInterface, Any?>).execute(service))
    }

    /**
     * Kinds 2, 9, 17, 18 and 19 have branches, and any other kind is MuslimDetailFragment. The
     * adapter and view arguments are not read.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (kind) {
            2 -> {
                val activity = target as GameListActivity
                // The bundle from newBundleWithInt carries the position under "gameIndex".
                val bundle = IntentStringUtils.newBundleWithInt(position, "gameIndex")
                // appType comes from the activity's selectedPosition, not from the tapped row.
                bundle.putInt("appType", activity.selectedPosition)
                bundle.putString("gameUrl", activity.games[position].url)
                // The gesture app type is saved locally first. The same 7 is then sent to the
                // device in a TouchControlReq before the game page opens.
                UserConfig.instance!!.gestureAppType = 7
                UserConfig.instance!!.save()
                CommandHandle.getInstance().executeReqCmdNoCallback(TouchControlReq.getWriteInstance(7, false, 1, 0))
                val intent = Intent(activity, GameWebActivity::class.java)
                intent.flags = 1
                intent.putExtras(bundle)
                activity.startActivity(intent)
            }
            9 -> {
                val activity = target as ECardListActivity
                val bundle = Bundle()
                // The card list is indexed by position, and that card's type and name are passed
                // to CardActivity.
                bundle.putInt("type", activity.cards[position].type)
                bundle.putString("name", activity.cards[position].name)
                val intent = Intent(activity, CardActivity::class.java)
                intent.flags = 1
                intent.putExtras(bundle)
                activity.startActivity(intent)
            }
            17 -> {
                val activity = target as MuslimTypeCalcActivity
                // This gives single choice: the tapped row becomes the only selected model, and
                // its index is kept as algorithmIndex.
                activity.algorithmIndex = position
                activity.mAdapter.data.forEachIndexed { index, muslimCalcModel ->
                    muslimCalcModel.selected = position == index
                }
                activity.mAdapter.notifyDataSetChanged()
            }
            18 -> {
                // Both Quran lists open the same detail page, keyed by the chapter's contentUUid
                // under "content_uuid".
                val activity = target as QuranChapterListActivity
                val chapter = activity.mAdapter.getItem(position)
                val intent = Intent(activity, QuranChapterDetailActivity::class.java)
                intent.putExtra("content_uuid", chapter.contentUUid)
                activity.startActivity(intent)
            }
            19 -> {
                val activity = target as QuranCollectionListActivity
                val chapter = activity.mAdapter.getItem(position)
                val intent = Intent(activity, QuranChapterDetailActivity::class.java)
                intent.putExtra("content_uuid", chapter.contentUUid)
                activity.startActivity(intent)
            }
            else -> {
                val fragment = target as MuslimDetailFragment
                // Timer settings need a connected device; without a connection, only the
                // qc_text_75 toast appears.
                if (!BleOperateManager.getInstance().isConnected) {
                    toast(fragment.getString(R.string.qc_text_75), 0)
                } else {
                    val activity = fragment.activity
                    // fragment.activity is null when the fragment is not attached, and in that
                    // case nothing opens.
                    if (activity != null) {
                        val intent = Intent(activity, MuslimTimerSettingActivity::class.java)
                        intent.putExtra("index_timer", position)
                        fragment.startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * The received rate is not read. The response only triggers a sync of today's heart rate
     * through the repository, with an empty completion lambda.
     */
    override fun manualHeart(rate: ManualHeartRate) {
        val repository = target as HeartRateDetailRepository
        repository.syncTodayHeartRate(DateUtil(), SyncTodayHeartSingleDataListener1()) {}
    }

    /**
     * Only taps on R.id.iv_collection act. Kind 11 is the collection list, and any other kind is
     * the full name list.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (kind) {
            11 -> {
                val activity = target as AnlaNameCollectionListActivity
                if (view.id == R.id.iv_collection) {
                    val item = activity.mAdapter.getItem(position)
                    // The view model receives the flipped value before the item itself is flipped,
                    // so both end in the same state.
                    activity.viewModel.updateCollectionStatus(item, !item.collection)
                    item.collection = !item.collection
                    activity.mAdapter.notifyItemChanged(position, "collection")
                    // In the collection list, a toggled item is also removed from the adapter, so
                    // it leaves the list at once.
                    activity.mAdapter.removeAt(position)
                }
            }
            else -> {
                val activity = target as AnlaNameListActivity
                if (view.id == R.id.iv_collection) {
                    val item = activity.mAdapter.getItem(position)
                    activity.viewModel.updateCollectionStatus(item, !item.collection)
                    item.collection = !item.collection
                    activity.mAdapter.notifyItemChanged(position, "collection")
                }
            }
        }
    }

    /**
     * Handles device replies for the e-card screen. deviceError values 1 and 0 are checked first,
     * and only other deviceError values reach the type checks. In those checks, type 255 carries
     * the support flag and any other type carries a QR URL.
     */
    override fun qrCode(entity: ECardEntity) {
        val activity = target as CardActivity
        XLog.d(entity)
        // With deviceError 1, the action button is re-enabled with the qc_text_4502 label, the
        // code area is hidden and the qc_text_4504 toast is shown.
        if (entity.deviceError == 1) {
            activity.binding.btnAction.text = activity.getString(R.string.qc_text_4502)
            activity.binding.btnAction.isEnabled = true
            activity.binding.btnAction.visibility = View.VISIBLE
            activity.binding.layoutCode.visibility = View.GONE
            toast(activity.getString(R.string.qc_text_4504), 0)
        } else if (entity.deviceError == 0) {
            activity.binding.btnAction.isEnabled = false
            // The code area shows only when cardSupported is set, readOrWrite is 2 and type is
            // below 128. cardSupported holds the flag stored by an earlier type-255 reply.
            if (activity.cardSupported && entity.readOrWrite == 2 && entity.type < 128) {
                activity.binding.btnAction.visibility = View.GONE
                activity.binding.layoutCode.visibility = View.VISIBLE
            } else {
                // Types of 128 or more get an enabled qc_text_4502 button, and lower types get a
                // disabled qc_text_4508 button.
                if (entity.type >= 128) {
                    activity.binding.btnAction.text = activity.getString(R.string.qc_text_4502)
                    activity.binding.btnAction.isEnabled = true
                } else {
                    activity.binding.btnAction.text = activity.getString(R.string.qc_text_4508)
                    activity.binding.btnAction.isEnabled = false
                }
                activity.binding.btnAction.visibility = View.VISIBLE
                activity.binding.layoutCode.visibility = View.GONE
            }
        } else if (entity.type != 255) {
            // An empty URL shows the empty layout and clears codeUrl, which later decides what a
            // type-255 reply displays.
            if (entity.url.isEmpty()) {
                activity.binding.layoutEmpty.visibility = View.VISIBLE
                activity.binding.btnAction.visibility = View.VISIBLE
                activity.binding.layoutCode.visibility = View.GONE
                activity.codeUrl = ""
            } else {
                // The URL is rendered to a QR bitmap and set as the image view's background, and
                // codeUrl keeps the URL for later type-255 replies.
                val bitmap: Bitmap? = CodeUtils.createQRCode(entity.url)
                activity.binding.layoutEmpty.visibility = View.GONE
                activity.binding.ivCode.background = BitmapDrawable(activity.resources, bitmap)
                activity.codeUrl = entity.url
                activity.binding.btnAction.visibility = View.GONE
                activity.binding.layoutCode.visibility = View.VISIBLE
            }
        } else {
            // Stores the support flag that later deviceError 0 replies check.
            activity.cardSupported = entity.isSupport
            // type is always 255 in this branch, so only isSupport decides. A supported card shows
            // the code when a URL is already known, and otherwise shows the button.
            if (entity.type == 255 && entity.isSupport) {
                if (activity.codeUrl.isNullOrEmpty()) {
                    activity.binding.btnAction.visibility = View.VISIBLE
                    activity.binding.layoutCode.visibility = View.GONE
                } else {
                    activity.binding.layoutCode.visibility = View.VISIBLE
                    activity.binding.btnAction.visibility = View.GONE
                }
            } else {
                activity.binding.layoutCode.visibility = View.GONE
                activity.binding.btnAction.visibility = View.VISIBLE
            }
        }
    }


}
