// The datatransport branch reads the uploader's store, which the library keeps private; R8
// merged it here, across the module line.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.realsil.sdk.bbpro.callbacks3

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.view.RotationProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.elvishew.xlog.XLog
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.entity.RecordEntity
import com.lanriren.ble.base.communication.file.RecordHandle
import com.lanriren.ble.base.communication.file.RecordHandleV2
import com.lanriren.ble.base.communication.req.TouchControlReq
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomYMDDialog
import com.branorel.smart.base.dialog.FileHomeLanguageDialog
import com.branorel.smart.base.dialog.bean.WeekRepeat
import com.branorel.smart.base.event.OnThemeEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.base.utils.DisplayDateFormatter
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.base.repository.entity.AudioFileEntity
import com.branorel.smart.ui.base.util.NetWorkUtils
import com.branorel.smart.ui.base.view.CircularSeekBar
import com.branorel.smart.ui.base.view.QPressureMonthHistoryBarChart
import com.branorel.smart.ui.base.view.QPressureWeekHistoryBarChart
import com.branorel.smart.ui.base.view.QSleepMonthBarView
import com.branorel.smart.ui.base.view.QSleepWeekBarView
import com.branorel.smart.ui.breath.record.BaseBreathRecordFragment
import com.branorel.smart.ui.breath.util.BreathRecordBucket
import com.branorel.smart.ui.breath.view.BreathRecordChart
import com.branorel.smart.ui.device.remind.longsit.LongSitActivity
import com.branorel.smart.ui.device.touch.TouchActivity
import com.branorel.smart.ui.device.touch.bean.SoftwareInstall
import com.branorel.smart.ui.device.week.adapter.WeekDayAdapter
import com.branorel.smart.ui.friends.AddMemorialActivity
import com.branorel.smart.ui.friends.FriendsInviteListActivity
import com.branorel.smart.ui.friends.LoverInviteListActivity
import com.branorel.smart.ui.friends.LoverMemorialActivity
import com.branorel.smart.ui.friends.QRCodeScanActivity
import com.branorel.smart.ui.home.MuslimHomeFragment
import com.branorel.smart.ui.home.bodybattery.BodyBatteryActivity
import com.branorel.smart.ui.home.healthy.sync.SyncStatus
import com.branorel.smart.ui.home.muslim.MuslimActivity
import com.branorel.smart.ui.home.muslim.MuslimDetailActivity
import com.branorel.smart.ui.home.muslim.PrayDirectionActivity
import com.branorel.smart.ui.home.pressure.month.MonthPressureFragment
import com.branorel.smart.ui.home.pressure.week.WeekPressureFragment
import com.branorel.smart.ui.home.sleep.SleepTargetActivity
import com.branorel.smart.ui.home.sleep.month.MonthSleepFragment
import com.branorel.smart.ui.home.sleep.week.WeekSleepFragment
import com.branorel.smart.ui.home.sport.SportDetailCalorieActivity
import com.branorel.smart.ui.home.sport.SportDetailDistanceActivity
import com.branorel.smart.ui.home.sport.SportGoActivity
import com.branorel.smart.ui.home.sport.SportPrepareActivity
import com.branorel.smart.ui.home.sport.adapter.ExpandableRecyclerViewAdapter
import com.branorel.smart.ui.home.sport.bean.SportDetail
import com.branorel.smart.ui.home.sport.day.DaySportFragment
import com.branorel.smart.ui.mine.skin.SkinSelectActivity
import com.branorel.smart.ui.mine.skin.SkinSelectViewModel
import com.branorel.smart.ui.mine.skin.bean.SkinSelectBean
import com.branorel.smart.ui.mt.RecordingDeleteItem
import com.branorel.smart.ui.mt.RecordingImportQueue
import com.branorel.smart.ui.mt.RecordingImportTransportGuard
import com.branorel.smart.ui.mt.RecordingListItem
import com.branorel.smart.ui.mt.activity.AudioDetailImportActivity
import com.branorel.smart.ui.mt.activity.LocalAudioActivity
import com.branorel.smart.ui.mt.activity.RecordingDeleteActivity
import com.branorel.smart.ui.mt.activity.RecordingListActivity
import com.branorel.smart.ui.mt.activity.RecordingListV2Activity
import com.branorel.smart.ui.mt.activity.RecordingListWifiActivity
import com.branorel.smart.ui.mt.activity.RecordingLocalDeleteActivity
import com.realsil.sdk.bbpro.callbacks2.CommandResponseDispatcher
import com.realsil.sdk.bbpro.callback2.RunnableDispatcher
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import java.io.File
import java.io.Serializable
import java.util.concurrent.ScheduledFuture
import org.greenrobot.eventbus.EventBus
import skin.support.SkinCompatManager

/**
 * Shared callback object: [kind] selects which host behaviour a callback forwards to,
 * and [target] is the host that receives it.
 */
class CallbackDispatcher(val target: Any, val kind: Int) :
    WeekDayAdapter.OnItemMultiSelectListener,
    QPressureMonthHistoryBarChart.OnSelectedListener,
    QPressureWeekHistoryBarChart.OnSelectedListener,
    BreathRecordChart.OnBucketSelectedListener,
    OnItemClickListener,
    CircularSeekBar.OnProgressChangeListener,
    BottomYMDDialog.DialogSaveClickListener,
    OnItemChildClickListener,
    ActivityResultCallback<Any?>,
    QSleepMonthBarView.OnSelectedListener,
    QSleepWeekBarView.OnSelectedListener,
    OnCompleteListener<Any?>,
    OnRefreshListener,
    RotationProvider.Listener,
    ExpandableRecyclerViewAdapter.SubItemListener,
    SynchronizationGuard.CriticalSection<Any?> {

    /**
     * Runs the work handed to a SynchronizationGuard critical section and returns its value to the
     * guard's caller. Kind 27 returns the loaded client metrics and kind 28 returns cleanUp's
     * result. Every other kind reads the store through the Uploader held as target, resets its
     * client metrics and returns null.
     */
    override fun execute(): Any? = when (this.kind) {
        27 -> (this.target as ClientHealthMetricsStore).loadClientMetrics()
        28 -> (this.target as EventStore).cleanUp()
        else -> {
            (this.target as Uploader).clientHealthMetricsStore.resetClientMetrics()
            null
        }
    }

    /**
     * Row-click entry for BaseQuickAdapter lists. The kind picks the type that target is cast to,
     * so a dispatcher whose kind does not match its target fails with ClassCastException on the
     * first click. Any kind not listed here is treated as a DaySportFragment.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (this.kind) {
            4 -> {
                val touchActivity = this.target as TouchActivity
                val dataList = touchActivity.dataList
                // Single-select: only the clicked row ends up checked. For example, clicking
                // position 2 in a four-row list leaves rows 0, 1 and 3 unchecked.
                dataList.forEachIndexed { index, item -> item.check = index == position }
                val softwareInstall = dataList[position]
                XLog.d(softwareInstall.appType)
                // The chosen app type becomes the touch switch value. A value of 0 turns the
                // device touch setting off and any other value turns it on.
                touchActivity.touchSwitch = softwareInstall.appType
                touchActivity.deviceSetting.setTouchSwitch(touchActivity.touchSwitch != 0)
                // The choice is persisted to UserConfig and to the device setting before the
                // command is sent, so the stored value does not wait on the device's reply.
                val userConfig = UserConfig.instance!!
                userConfig.touchAppType = touchActivity.touchSwitch
                userConfig.save()
                touchActivity.saveDeviceSetting(touchActivity.deviceSetting)
                touchActivity.adapter.notifyDataSetChanged()
                // Writes the new switch value and the activity's count to the device. The response
                // is routed to a CommandResponseDispatcher of kind 23.
                CommandHandle.getInstance().executeReqCmd(TouchControlReq.getWriteInstance(touchActivity.touchSwitch, true, 0, touchActivity.count), CommandResponseDispatcher(23))
                return
            }
            6 -> {
                val skinSelectActivity = this.target as SkinSelectActivity
                val skinType = skinSelectActivity.viewModelLazy.value.skins[position].skinType
                // Re-selecting the current skin does nothing. Only a change is saved, redrawn and
                // broadcast.
                if (skinType != UserConfig.instance!!.currentSkin) {
                    UserConfig.instance!!.currentSkin = skinType
                    UserConfig.instance!!.save()
                    skinSelectActivity.viewModelLazy.value.refreshSkins()
                    skinSelectActivity.skinSelectAdapter.notifyDataSetChanged()
                    skinSelectActivity.updateSystemBarAppearance()
                    // OnThemeEvent is posted on the default EventBus so that subscribers elsewhere
                    // can react to the theme change.
                    EventBus.getDefault().post(OnThemeEvent())
                    // Skin types 3 and 0 each end in a loadSkin call. Type 2 and any other value
                    // change only the saved setting and the redraw above.
                    if (skinType == 3) {
                        SkinCompatManager.getInstance().loadSkin("pink.skin", skinSelectActivity.skinTarget, 0)
                    } else if (skinType != 2) {
                        if (skinType == 0) {
                            SkinCompatManager.getInstance().loadSkin("", null, -1)
                        }
                    }
                }
                return
            }
            10 -> {
                // Memorial row clicks are handled by the activity's own static handler.
                LoverMemorialActivity.onMemorialItemClick(this.target as LoverMemorialActivity, adapter, view, position)
                return
            }
            12 -> {
                val muslimHomeFragment = this.target as MuslimHomeFragment
                // Positions 0, 1 and 2 open three different screens, and any other position does
                // nothing. Each launch needs the fragment to be attached, because a null activity
                // skips it.
                if (position == 0) {
                    val activity = muslimHomeFragment.activity
                    if (activity != null) {
                        val intent = Intent(activity, MuslimActivity::class.java)
                        putPairExtras(intent, ArrayList())
                        muslimHomeFragment.startActivity(intent)
                    }
                    return
                }
                if (position == 1) {
                    val activity = muslimHomeFragment.activity
                    if (activity != null) {
                        val intent = Intent(activity, PrayDirectionActivity::class.java)
                        putPairExtras(intent, ArrayList())
                        muslimHomeFragment.startActivity(intent)
                    }
                    return
                }
                if (position == 2) {
                    val activity = muslimHomeFragment.activity
                    if (activity != null) {
                        val intent = Intent(activity, MuslimDetailActivity::class.java)
                        putPairExtras(intent, ArrayList())
                        muslimHomeFragment.startActivity(intent)
                    }
                }
                return
            }
            15 -> {
                val localAudioActivity = this.target as LocalAudioActivity
                // Rows whose audioIsHandle is already true ignore clicks.
                if (!localAudioActivity.adapter.getItem(position).audioIsHandle) {
                    // Selection is exclusive and is applied before the network check, so the
                    // highlight moves even when the dialog is then refused.
                    localAudioActivity.adapter.data.forEachIndexed { index, audioFileEntity -> audioFileEntity.editSelect = index == position }
                    localAudioActivity.selectedPosition = position
                    localAudioActivity.adapter.notifyDataSetChanged()
                    if (!NetWorkUtils.isNetworkConnected(localAudioActivity)) {
                        // Without a network connection the row stays selected but no dialog opens.
                        showToast(localAudioActivity.getString(R.string.meeting_34), 0)
                        return
                    }
                    if (localAudioActivity.selectedPosition == -1) {
                        showToast(localAudioActivity.getString(R.string.meeting_22), 0)
                        return
                    }
                    // getOrNull means an out-of-range index hands the dialog a null audioFile
                    // instead of throwing.
                    val audioFileEntity = localAudioActivity.adapter.data.getOrNull(localAudioActivity.selectedPosition)
                    val builder = FileHomeLanguageDialog.Builder()
                    builder.showSaveIcon = true
                    builder.title = localAudioActivity.getString(R.string.meeting_13)
                    builder.showSaveIcon = false
                    val dialog = FileHomeLanguageDialog()
                    // Dialog settings travel as fragment arguments under fixed keys. The title key
                    // is added only when the title is non-null.
                    val bundle = Bundle()
                    val title = builder.title
                    if (title != null) {
                        bundle.putString("dialog_title", title)
                    }
                    bundle.putBoolean("show_save_icon", builder.showSaveIcon)
                    bundle.putBoolean("is_light", false)
                    dialog.arguments = bundle
                    dialog.audioFile = audioFileEntity
                    dialog.show(localAudioActivity.supportFragmentManager, "fileHomeLanguageDialog")
                    return
                }
                return
            }
            16 -> {
                val recordingDeleteActivity = this.target as RecordingDeleteActivity
                // Clicks are ignored while a delete runs or while the file list is pending.
                // listPending is read under the activity's lock each time it is checked.
                if (recordingDeleteActivity.deleting) {
                    return
                }
                val listPending = synchronized(recordingDeleteActivity.lock) {
                    recordingDeleteActivity.listPending
                }
                if (listPending) {
                    return
                }
                val recordingDeleteItem = recordingDeleteActivity.adapter.data.getOrNull(position)
                if (recordingDeleteItem == null) {
                    return
                }
                val record = recordingDeleteItem.record
                if (recordingDeleteActivity.deleting) {
                    return
                }
                val listPendingAgain = synchronized(recordingDeleteActivity.lock) {
                    recordingDeleteActivity.listPending
                }
                if (listPendingAgain) {
                    return
                }
                // Toggles whether the record's file name is in the selection set, then refreshList
                // redraws the list from that set.
                if (recordingDeleteActivity.selectedFileNames.contains(record.fileName)) {
                    recordingDeleteActivity.selectedFileNames.remove(record.fileName)
                } else {
                    recordingDeleteActivity.selectedFileNames.add(record.fileName)
                }
                recordingDeleteActivity.refreshList()
                return
            }
            20 -> {
                val recordingLocalDeleteActivity = this.target as RecordingLocalDeleteActivity
                val item = recordingLocalDeleteActivity.mAdapter.data[position]
                // The item's checked flag and selectedFilePaths stay in step. Both flip together
                // on every click, keyed by the file name.
                if (item.isChecked) {
                    recordingLocalDeleteActivity.selectedFilePaths.remove(item.fileName)
                } else {
                    recordingLocalDeleteActivity.selectedFilePaths.add(item.fileName)
                }
                item.setChecked(!item.isChecked)
                // Resetting the adapter with its own data list forces a redraw of the changed
                // check mark.
                recordingLocalDeleteActivity.mAdapter.setList(recordingLocalDeleteActivity.mAdapter.data)
                return
            }
            22 -> {
                val sportGoActivity = this.target as SportGoActivity
                // Starting a sport needs a connected device. Otherwise a toast is shown and
                // nothing opens.
                if (!BleOperateManager.getInstance().isConnected()) {
                    showToast(sportGoActivity.getString(R.string.qc_text_75), 0)
                    return
                }
                val bundle = Bundle()
                // The sport id at the clicked position is passed to SportPrepareActivity as the
                // "sportType" int extra.
                bundle.putInt("sportType", (sportGoActivity.sportIds[position] as Number).toInt())
                val intent = Intent(sportGoActivity, SportPrepareActivity::class.java)
                intent.flags = 1
                intent.putExtras(bundle)
                putPairExtras(intent, ArrayList())
                sportGoActivity.startActivity(intent)
                return
            }
            else -> {
                val daySportFragment = this.target as DaySportFragment
                // The distance is converted with toInt before the zero test, so a fractional
                // distance such as 0.7 becomes 0 and opens the calorie detail. A distance of 1 or
                // more opens the distance detail.
                val detail = daySportFragment.viewModel.sportDetails[position]
                val distance = detail.distance.toInt()
                val startTime = detail.startTime
                val sportType = detail.sportType
                val bundle = Bundle()
                bundle.putInt("sport_type", sportType)
                bundle.putLong("start_time", startTime)
                // Nothing opens if the fragment is detached. The sport type and start time are
                // carried in the bundle.
                val activity = daySportFragment.activity
                if (activity != null) {
                    val intent = if (distance == 0) {
                        Intent(activity, SportDetailCalorieActivity::class.java)
                    } else {
                        Intent(activity, SportDetailDistanceActivity::class.java)
                    }
                    intent.flags = 1
                    intent.putExtras(bundle)
                    putPairExtras(intent, ArrayList())
                    daySportFragment.startActivity(intent)
                }
                return
            }
        }
    }

    /**
     * Handles clicks on child views inside list rows. Kinds 8 and 9 delegate to the invite
     * activities, 17 drives the legacy recording list and 18 the V2 list. Every other kind is
     * treated as the Wi-Fi recording list.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (this.kind) {
            8 -> {
                FriendsInviteListActivity.onInviteItemChildClick(this.target as FriendsInviteListActivity, adapter, view, position)
                return
            }
            9 -> {
                LoverInviteListActivity.onInviteItemChildClick(this.target as LoverInviteListActivity, adapter, view, position)
                return
            }
            17 -> {
                val recordingListActivity = this.target as RecordingListActivity
                // No recording action proceeds while a sync is running or scheduled; a toast is
                // shown instead.
                if (SyncStatus.instance.running || SyncStatus.instance.scheduled) {
                    showToast(recordingListActivity.getString(R.string.qc_text_236), 0)
                    return
                }
                // A position with no row yields null, and the click is dropped.
                val item = recordingListActivity.adapter.data.getOrNull(position)
                if (item == null) {
                    return
                }
                // The delete icon starts a device delete. Any other child view either opens an
                // imported recording or queues an import.
                if (view.id == R.id.iv_delete) {
                    // This first check runs outside the critical section. The same check is
                    // repeated under stateLock below, and only that second check decides whether
                    // this click starts a delete.
                    val busy = synchronized(recordingListActivity.stateLock) {
                        recordingListActivity.isTransferBlocked()
                    }
                    if (busy) {
                        return
                    }
                    var started = true
                    synchronized(recordingListActivity.stateLock) {
                        if (recordingListActivity.isTransferBlocked()) {
                            started = false
                        } else {
                            // Marks the delete in progress and arms a 10-second timeout on the
                            // main handler, a RunnableDispatcher of kind 4. Both happen inside the
                            // lock, so the flag and the timeout are set together.
                            recordingListActivity.deleteInProgress = true
                            val timeoutTask = RunnableDispatcher(recordingListActivity, 4)
                            recordingListActivity.deleteTimeoutTask = timeoutTask
                            recordingListActivity.mainHandler.postDelayed(timeoutTask, 10000L)
                        }
                    }
                    if (!started) {
                        return
                    }
                    // audioIsOpus decides where the local copy lives. With it on, the local file
                    // is looked up under FileUtils.getRecordDir(). With it off, localPath equals
                    // path and no second file is deleted.
                    val saveLocally = UserConfig.instance!!.audioIsOpus
                    val path = recordingListActivity.resolveLocalPath(item.record.fileName, saveLocally)
                    val fileName = item.record.fileName
                    val localPath = if (saveLocally) {
                        File(FileUtils.getRecordDir(), fileName).absolutePath
                    } else {
                        recordingListActivity.resolveLocalPath(fileName, false)
                    }
                    XLog.e("删除设备音频:$path")
                    // The database rows and the recording file for path are removed before the
                    // device is asked to delete.
                    recordingListActivity.viewModel.deleteAudioFilesByPaths(listOf(path))
                    recordingListActivity.viewModel.deleteRecordingFile(path)
                    if (localPath != path) {
                        FileUtils.deleteFile(localPath)
                    }
                    // The row leaves the adapter before the device request is made, so the list
                    // updates even if the request throws.
                    recordingListActivity.adapter.removeAt(position)
                    try {
                        // The device delete receives the clicked position and the file name. If it
                        // throws, only the pending timeout is cancelled under stateLock; the row
                        // and local data stay removed.
                        RecordHandle.getInstance().deleteRecordFile(position, item.record.fileName)
                    } catch (throwable: Exception) {
                        XLog.d("Record delete request failed: ${throwable.message}")
                        synchronized(recordingListActivity.stateLock) {
                            recordingListActivity.cancelDeleteTimeout()
                        }
                    }
                    return
                }
                // A row whose import is under way ignores taps.
                if (item.importing) {
                    return
                }
                if (!item.imported) {
                    val record = item.record
                    // Uses the LEGACY transport. A busy transport or a lost connection shows the
                    // same toast and queues nothing.
                    val guard = RecordingImportTransportGuard
                    val protocol = RecordingImportTransportGuard.Protocol.LEGACY
                    if (guard.isTransportBusy(protocol)) {
                        showToast(recordingListActivity.getString(R.string.qc_text_75), 0)
                        return
                    }
                    if (!BleOperateManager.getInstance().isConnected()) {
                        showToast(recordingListActivity.getString(R.string.qc_text_75), 0)
                        return
                    }
                    var ticketToStart: RecordingImportQueue.Ticket? = null
                    // The conditions are checked again under stateLock, together with the
                    // file-list and delete flags. If any fails here, the tap is dropped without a
                    // toast.
                    synchronized(recordingListActivity.stateLock) {
                        if (!recordingListActivity.fileListRequested && !recordingListActivity.deleteInProgress
                            && BleOperateManager.getInstance().isConnected() && !guard.isTransportBusy(protocol)
                        ) {
                            // Start makes this file the active ticket, which is then started
                            // below. Queued only stores the entity in recordEntities by file name.
                            // Duplicate changes nothing.
                            when (val enqueueResult = recordingListActivity.importQueue.enqueue(record.fileName)) {
                                is RecordingImportQueue.EnqueueResult.Start -> {
                                    recordingListActivity.recordEntities[record.fileName] = record
                                    recordingListActivity.activeTicket = enqueueResult.ticket
                                    ticketToStart = enqueueResult.ticket
                                }
                                RecordingImportQueue.EnqueueResult.Queued -> {
                                    recordingListActivity.recordEntities[record.fileName] = record
                                }
                                RecordingImportQueue.EnqueueResult.Duplicate -> {
                                }
                            }
                        }
                    }
                    // checkBattery runs outside the lock, and only for a Start result.
                    val ticket = ticketToStart
                    if (ticket != null) {
                        recordingListActivity.checkBattery(ticket)
                    }
                    return
                }
                val record = item.record
                XLog.d(record)
                val saveLocally = UserConfig.instance!!.audioIsOpus
                val path = recordingListActivity.resolveLocalPath(record.fileName, saveLocally)
                val file = File(path)
                // For local files the size comes from disk and is clamped to the Int range, so a
                // 3,000,000,000-byte file is passed as 2147483647. Otherwise the device-reported
                // record length is used.
                val fileSize = if (saveLocally) {
                    val length = file.length()
                    (if (length > 2147483647L) 2147483647L else length).toInt()
                } else {
                    record.length
                }
                val intent = Intent(recordingListActivity, AudioDetailImportActivity::class.java)
                // The detail screen receives the resolved local file's name and the size computed
                // above.
                putPairExtras(intent, listOf<Pair<String, Any?>>("file_name" to file.name, "file_size" to fileSize))
                recordingListActivity.startActivity(intent)
                return
            }
            18 -> {
                onRecordingItemClick(adapter, view, position)
                return
            }
            else -> {
                val recordingListWifiActivity = this.target as RecordingListWifiActivity
                // The Wi-Fi list applies the same sync guard as the other lists.
                if (SyncStatus.instance.running || SyncStatus.instance.scheduled) {
                    showToast(recordingListWifiActivity.getString(R.string.qc_text_236), 0)
                    return
                }
                val record = recordingListWifiActivity.mAdapter.data.getOrNull(position)
                if (record == null) {
                    return
                }
                // The row body opens details only when the local file under the record dir has a
                // size above 0.
                if (view.id == R.id.cls_item) {
                    XLog.d(record)
                    val path = FileUtils.getRecordDir().absolutePath + "/" + record.fileName
                    // A missing or empty file is treated as gone. Its database entry and its row
                    // are removed, with the row located by file name rather than position, and a
                    // toast is shown.
                    if (FileUtils.getFileSize(path) <= 0L) {
                        XLog.e("AudioImport wifi detail blocked missing local file path=$path")
                        recordingListWifiActivity.viewModel.deleteAudioFilesByPaths(listOf(path))
                        val index = recordingListWifiActivity.mAdapter.data.indexOfFirst { it.fileName == record.fileName }
                        if (index >= 0) {
                            recordingListWifiActivity.mAdapter.removeAt(index)
                        }
                        showToast(recordingListWifiActivity.getString(R.string.meeting_27), 0)
                        return
                    }
                    val intent = Intent(recordingListWifiActivity, AudioDetailImportActivity::class.java)
                    putPairExtras(intent, listOf<Pair<String, Any?>>("file_name" to record.fileName, "file_size" to record.length))
                    recordingListWifiActivity.startActivity(intent)
                } else if (view.id == R.id.iv_delete) {
                    // Deleting removes the local file, its database entry and the row. View ids
                    // other than cls_item and iv_delete do nothing.
                    val path = FileUtils.getRecordDir().absolutePath + "/" + record.fileName
                    XLog.e("AudioImport delete file path=$path")
                    FileUtils.deleteFile(path)
                    recordingListWifiActivity.viewModel.deleteAudioFilesByPaths(listOf(path))
                    recordingListWifiActivity.mAdapter.removeAt(position)
                }
                return
            }
        }
    }

    /**
     * Forwards the picked year, month and day to the memorial screen's date handler.
     */
    override fun onSave(year: Int, month: Int, day: Int) {
        AddMemorialActivity.onDateSet(this.target as AddMemorialActivity, year, month, day)
    }

    /**
     * Pull-to-refresh reloads the body battery data with both flags set to true.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        (this.target as BodyBatteryActivity).loadData(true, true)
    }

    /**
     * Forwards the selected breath bucket so that the fragment can show its summary.
     */
    override fun onBucketSelected(breathRecordBucket: BreathRecordBucket) {
        (this.target as BaseBreathRecordFragment).showBucketSummary(breathRecordBucket)
    }

    /**
     * Month sleep chart selection. A null bean resets hours and minutes to "--" but leaves the
     * date and range labels as they were.
     */
    override fun onSelected(sleepDataBean: QSleepMonthBarView.SleepDataBean?) {
        val fragment = this.target as MonthSleepFragment
        val binding = fragment.binding
        val minutesView = binding.tvMinutes
        val hoursView = binding.tvHours
        if (sleepDataBean == null) {
            hoursView.text = "--"
            minutesView.text = "--"
            return
        }
        // With totalMinutes of 135, the views show 2 hours and 15 minutes, and the range label
        // spans the first to the last day of the selected month.
        val timeMillis = sleepDataBean.timeMillis
        binding.tvSelectedDate.text = DisplayDateFormatter.formatDate(DateUtil(timeMillis, true), null)
        val totalMinutes = sleepDataBean.totalMinutes
        if (totalMinutes > 0) {
            hoursView.text = (totalMinutes / 60).toString()
            minutesView.text = (totalMinutes % 60).toString()
            binding.tvDateRange.text = DateUtil.getFirstDayOfMonth(DateUtil(timeMillis, true)).y_M_D + "~" + DateUtil.getLastDayOfMonth(DateUtil(timeMillis, true)).y_M_D
            return
        }
        // A day with 0 or fewer minutes shows "--" in both fields, although its date label was
        // already updated.
        hoursView.text = "--"
        minutesView.text = "--"
    }

    /**
     * Converts the dial's start and sweep angles into a sleep window measured in minutes of the
     * day, from 0 to 1439.
     */
    override fun onSelected(startAngle: Float, sweepAngle: Float, endMoved: Boolean) {
        val sleepTargetActivity = this.target as SleepTargetActivity
        // Angles map onto a 1440-minute day, with 0 degrees pointing at the 90-degree offset.
        val startMinute = (startAngle + 90) % 360f / 360f * 1440f
        // Start example: a startAngle of 0 gives (0+90)/360*1440 = 360 minutes. A startAngle of
        // 270 wraps to 0.
        val start = startMinute.toInt()
        // The end adds the sweep in minutes and wraps at 1440. For example, a startAngle of 180
        // gives a start of 1080, and a sweep of 180 adds 720, so 1800 wraps to 360.
        val end = ((sweepAngle / 360f * 1440f + startMinute) % 1440f).toInt()
        // When the end is not after the start, the window crosses midnight. A start of 1080 and an
        // end of 360 give (1440-1080)+360 = 720 minutes, and equal start and end count as a full
        // 1440.
        val duration = if (end > start) end - start else (1440 - start) + end
        sleepTargetActivity.binding.tvTargetDuration.text = String.format(sleepTargetActivity.getString(R.string.ring_text_mine_69), DateUtil.dayMinToStrShow(duration, sleepTargetActivity.getString(R.string.qc_text_90), sleepTargetActivity.getString(R.string.qc_text_91)))
        // endMoved tells which handle was dragged. Only that handle's minute and label change,
        // while the duration is stored either way.
        if (endMoved) {
            sleepTargetActivity.target.sleepEnd = end
            sleepTargetActivity.binding.tvTargetEnd.text = ClockTimeFormatter.formatDayMinute(end)
        } else {
            sleepTargetActivity.binding.tvTargetStart.text = ClockTimeFormatter.formatDayMinute(start)
            sleepTargetActivity.target.sleepStart = start
        }
        sleepTargetActivity.target.sleepDuration = duration
    }

    /**
     * Week pressure selection. A null bean leaves the views unchanged, and any exception while
     * filling them is swallowed.
     */
    override fun onSelected(stepDataBean: QPressureWeekHistoryBarChart.StepDataBean?) {
        val fragment = this.target as WeekPressureFragment
        if (stepDataBean != null) {
            try {
                val timestamp = stepDataBean.timestamp
                // The raw value is shown first and then replaced by the branch below. A value of 0
                // or less therefore ends as "--" with an empty label.
                fragment.binding.tvPressureValue.text = stepDataBean.steps.toString()
                val whatDay = DateUtil.getWhatDay(timestamp)
                val dateView = fragment.binding.tvSelectedDate
                val date = DisplayDateFormatter.formatDate(DateUtil(timestamp, true), null)
                // weekDayNames is indexed by the value getWhatDay returns, so it must cover that whole
                // range.
                dateView.text = date + " " + fragment.weekDayNames[whatDay]
                val steps = stepDataBean.steps
                if (steps > 0) {
                    fragment.binding.tvPressureValue.text = steps.toString()
                    fragment.binding.tvPressureLabel.text = fragment.getString(R.string.qc_text_6666562)
                    return
                }
                fragment.binding.tvPressureValue.text = "--"
                fragment.binding.tvPressureLabel.text = ""
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Follows the same rules as the week chart, but the date label carries no weekday name.
     */
    override fun onSelected(stepDataBean: QPressureMonthHistoryBarChart.StepDataBean?) {
        val fragment = this.target as MonthPressureFragment
        if (stepDataBean != null) {
            val binding = fragment.binding
            try {
                binding.tvPressureValue.text = stepDataBean.steps.toString()
                binding.tvSelectedDate.text = DisplayDateFormatter.formatDate(DateUtil(stepDataBean.timestamp, true), null)
                val steps = stepDataBean.steps
                if (steps > 0) {
                    fragment.binding.tvPressureValue.text = steps.toString()
                    fragment.binding.tvPressureLabel.text = fragment.getString(R.string.qc_text_6666562)
                    return
                }
                fragment.binding.tvPressureValue.text = "--"
                fragment.binding.tvPressureLabel.text = ""
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Week sleep selection. The bean is asserted non-null, so a null selection throws instead of
     * clearing the labels.
     */
    override fun onSelected(sleepDataBean: QSleepWeekBarView.SleepDataBean?) {
        val fragment = this.target as WeekSleepFragment
        val binding = fragment.binding
        val timeMillis = sleepDataBean!!.timestamp
        val whatDay = DateUtil.getWhatDay(timeMillis)
        val date = DisplayDateFormatter.formatDate(DateUtil(timeMillis, true), null)
        // dayNames must be set and indexed by getWhatDay's result, so it must cover every value
        // that call returns.
        binding.tvSelectedDate.text = date + " " + fragment.dayNames!![whatDay]
        val minutesView = binding.tvMinutes
        val hoursView = binding.tvHours
        val totalMinutes = sleepDataBean.value
        // Uses the same hours and minutes split as the month view: 135 minutes becomes 2 and 15,
        // and 0 or less shows "--".
        if (totalMinutes > 0) {
            hoursView.text = (totalMinutes / 60).toString()
            minutesView.text = (totalMinutes % 60).toString()
            return
        }
        hoursView.text = "--"
        minutesView.text = "--"
    }

    /**
     * The weekday multi-select forwards only the position; checkRule is not used.
     */
    override fun onItemMultiSelect(checkRule: Int, position: Int) {
        onWeekRepeatToggled(position)
    }

    /**
     * Toggles the weekday at index i and redraws the list. It then rebuilds the whole repeat mask
     * from the list and writes it to the device setting, so i must be a valid index into
     * weekRepeats.
     */
    fun onWeekRepeatToggled(i: Int) {
        val longSitActivity = this.target as LongSitActivity
        longSitActivity.viewModel.weekRepeats[i].selected = !longSitActivity.viewModel.weekRepeats[i].selected
        longSitActivity.adapter.notifyDataSetChanged()
        val weekRepeats = longSitActivity.viewModel.weekRepeats
        // Bit n of the mask is set when day n of the week is selected.
        var weekMask: Byte = 0
        for (index in weekRepeats.indices) {
            // Example: with days 0 and 2 selected, the mask is 1 or 4 = 5. Entries past index 6
            // add no bit.
            val bit = if (index == 0) 1 else if (index == 1) 2 else if (index == 2) 4 else if (index == 3) 8 else if (index == 4) 16 else if (index == 5) 32 else if (index == 6) 64 else 0
            if (bit != 0 && weekRepeats[index].selected) {
                weekMask = (weekMask.toInt() or bit).toByte()
            }
        }
        longSitActivity.deviceSetting.setLongSitWeek(weekMask.toInt())
        XLog.d(weekMask.toInt())
    }

    override fun onRotationChanged(rotation: Int) {
        onWeekRepeatToggled(rotation)
    }

    override fun onSubItemClick(position: Int) {
        onWeekRepeatToggled(position)
    }

    /**
     * The raw result is cast to ActivityResult and passed to the scan activity's handler.
     */
    override fun onActivityResult(obj: Any?) {
        val activityResult = obj as ActivityResult
        QRCodeScanActivity.handleActivityResult(this.target as QRCodeScanActivity, activityResult)
    }

    /**
     * When the task completes, the ScheduledFuture held as target is cancelled with
     * mayInterruptIfRunning set to false, so a run already under way is allowed to finish.
     */
    override fun onComplete(task: Task<Any?>) {
        (this.target as ScheduledFuture<*>).cancel(false)
    }

    /**
     * Child-click handling for the V2 recording list. It has the same shape as kind 17, but uses
     * the V2 transport, activity.lock and a kind-5 timeout.
     */
    private fun onRecordingItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val activity = this.target as RecordingListV2Activity
        if (SyncStatus.instance.running || SyncStatus.instance.scheduled) {
            showToast(activity.getString(R.string.qc_text_236), 0)
            return
        }
        var ticketToStart: RecordingImportQueue.Ticket? = null
        val item = activity.mAdapter.data.getOrNull(position)
        if (item == null) {
            return
        }
        // Delete: a quick transport check comes first, and the full check under activity.lock
        // decides.
        if (view.id == R.id.iv_delete) {
            val transportGuard = RecordingImportTransportGuard
            val protocol = RecordingImportTransportGuard.Protocol.V2
            if (transportGuard.isTransportBusy(protocol)) return
            val started = synchronized(activity.lock) {
                // A delete may start only with no import ticket, no transfer pending, no file list
                // loading and an idle V2 transport. It then sets transferPending and replaces any
                // earlier timeout with a fresh 10-second one.
                if (activity.importingTicket == null && !activity.transferPending && !activity.fileListLoading && !transportGuard.isTransportBusy(protocol)) {
                    activity.transferPending = true
                    activity.cancelTimeoutTask()
                    val timeoutTask = RunnableDispatcher(activity, 5)
                    activity.timeoutTask = timeoutTask
                    activity.handler.postDelayed(timeoutTask, 10000L)
                    true
                } else {
                    false
                }
            }
            if (!started) return
            val fileName = item.record.fileName
            val absolutePath = activity.recordingAudioPath(fileName)
            XLog.e("删除设备音频:$absolutePath")
            // Local data and the row are removed before the device request, as in the legacy list.
            activity.viewModel.deleteAudioFilesByPaths(listOf(absolutePath))
            activity.viewModel.deleteRecordingFile(absolutePath)
            activity.mAdapter.removeAt(position)
            try {
                RecordHandleV2.getInstance().deleteRecordFile(position, item.record.fileName)
                return
            } catch (throwable: Exception) {
                // Cleanup runs only while transferPending is still set. It cancels the timeout,
                // drops the handler's callback, clears the flag and releases the V2 transport when
                // the device is still connected.
                synchronized(activity.lock) {
                    if (activity.transferPending) {
                        activity.cancelTimeoutTask()
                        RecordHandleV2.getInstance().clearCallback()
                        activity.transferPending = false
                        if (BleOperateManager.getInstance().isConnected()) {
                            RecordingImportTransportGuard.releaseTransport(RecordingImportTransportGuard.Protocol.V2)
                        }
                    }
                }
                XLog.d("Record V2 delete failed: ${throwable.message}")
                return
            }
        }
        if (item.importing) return
        // Import: the transport and the connection are checked before the lock is taken, and
        // either failure shows a toast.
        if (!item.imported) {
            val recordItem = item.record
            if (RecordingImportTransportGuard.isTransportBusy(RecordingImportTransportGuard.Protocol.V2)) {
                showToast(activity.getString(R.string.qc_text_75), 0)
                return
            }
            if (!BleOperateManager.getInstance().isConnected()) {
                showToast(activity.getString(R.string.qc_text_75), 0)
                return
            }
            synchronized(activity.lock) {
                // Under the lock, the import is queued only with no transfer pending and no list
                // loading; otherwise the tap is dropped silently. Connection and transport are not
                // checked again here.
                if (!activity.transferPending && !activity.fileListLoading) {
                    when (val enqueueResult = activity.importQueue.enqueue(recordItem.fileName)) {
                        is RecordingImportQueue.EnqueueResult.Start -> {
                            activity.recordsByName[recordItem.fileName] = recordItem
                            activity.importingTicket = enqueueResult.ticket
                            ticketToStart = enqueueResult.ticket
                        }
                        RecordingImportQueue.EnqueueResult.Queued -> {
                            activity.recordsByName[recordItem.fileName] = recordItem
                        }
                        RecordingImportQueue.EnqueueResult.Duplicate -> {
                        }
                    }
                }
            }
            // Only a Start result triggers startBatteryCheck, and the call runs outside the lock.
            val ticket = ticketToStart
            if (ticket != null) {
                activity.startBatteryCheck(ticket)
                return
            }
            return
        }
        // Imported items open their details with the device-reported length. No local file check
        // is made on this path.
        val detail = item.record
        XLog.d(detail)
        val intent = Intent(activity, AudioDetailImportActivity::class.java)
        putPairExtras(intent, listOf<Pair<String, Any?>>("file_name" to detail.fileName, "file_size" to detail.length))
        activity.startActivity(intent)
    }

    // Copies each non-null key/value pair into the intent as a typed extra.
    private fun putPairExtras(intent: Intent, pairs: List<Pair<String, Any?>?>) {
        // Null pairs are skipped. The first matching branch wins, so a String uses the String
        // overload rather than CharSequence. A value that matches no branch, null included, adds
        // nothing.
        for (pair in pairs) {
            if (pair != null) {
                val key = pair.first
                when (val value = pair.second) {
                    is Int -> intent.putExtra(key, value)
                    is Byte -> intent.putExtra(key, value)
                    is Char -> intent.putExtra(key, value)
                    is Short -> intent.putExtra(key, value)
                    is Boolean -> intent.putExtra(key, value)
                    is Long -> intent.putExtra(key, value)
                    is Float -> intent.putExtra(key, value)
                    is Double -> intent.putExtra(key, value)
                    is String -> intent.putExtra(key, value)
                    is CharSequence -> intent.putExtra(key, value)
                    is Parcelable -> intent.putExtra(key, value)
                    is Array<*> -> intent.putExtra(key, value as Serializable)
                    is ArrayList<*> -> intent.putExtra(key, value as Serializable)
                    is Serializable -> intent.putExtra(key, value)
                    is BooleanArray -> intent.putExtra(key, value)
                    is ByteArray -> intent.putExtra(key, value)
                    is ShortArray -> intent.putExtra(key, value)
                    is CharArray -> intent.putExtra(key, value)
                    is IntArray -> intent.putExtra(key, value)
                    is LongArray -> intent.putExtra(key, value)
                    is FloatArray -> intent.putExtra(key, value)
                    is DoubleArray -> intent.putExtra(key, value)
                    is Bundle -> intent.putExtra(key, value)
                    is Intent -> intent.putExtra(key, value as Parcelable)
                }
            }
        }
    }
}
