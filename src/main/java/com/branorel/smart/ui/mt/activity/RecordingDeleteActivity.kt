/*
 * Lists the recordings stored on the connected device, lets the user tick them, and deletes the
 * ticked ones over BLE through either RecordHandle or RecordHandleV2, chosen once from an intent
 * extra. Setup registers one IRecordCallback on the chosen handle and requests the list. Replies
 * swap recordEntities under the lock and then hand off to DeleteFinishTask or DispatchRunnable on
 * the main thread. The lock guards listPending and the list swap, while deleting, the selection
 * and the timeout are touched from the main thread. For V2, list and delete requests are skipped
 * while RecordingImportTransportGuard reports the V2 transport busy, and each delete batch posts a
 * 10-second DeleteFinishTask.
 */
package com.branorel.smart.ui.mt.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.addCallback
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.entity.RecordEntity
import com.lanriren.ble.base.communication.file.IRecordCallback
import com.lanriren.ble.base.communication.file.RecordHandle
import com.lanriren.ble.base.communication.file.RecordHandleV2
import com.branorel.smart.R
import com.branorel.smart.base.event.BluetoothEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityRecordingDeleteBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.mt.RecordingDeleteAdapter
import com.branorel.smart.ui.mt.RecordingDeleteItem
import com.branorel.smart.ui.mt.RecordingImportTransportGuard
import com.branorel.smart.ui.mt.vm.AiMeetingVM
import com.realsil.sdk.bbpro.dispatch5.DispatchRunnable
import com.realsil.sdk.bbpro.recording.DeleteFinishTask
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecordingDeleteActivity : BaseActivity() {
    lateinit var binding: ActivityRecordingDeleteBinding
    lateinit var adapter: RecordingDeleteAdapter
    val viewModel: AiMeetingVM by viewModel()
    val recordEntities = ArrayList<RecordEntity>()
    /**
     * Selection is keyed by file name, so records sharing a file name are ticked and unticked
     * together.
     */
    val selectedFileNames = LinkedHashSet<String>()
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Guards listPending and the contents swap of recordEntities, which list replies may reach
     * from a thread other than main.
     */
    val lock = Any()
    /**
     * Set when a delete batch starts; while true, no new list load or delete starts, and for V2
     * back press is ignored.
     */
    var deleting = false
    /**
     * True from a list request until a reply, a start failure, a disconnect or destroy clears it;
     * blocks overlapping list requests and makes a delete batch skip files.
     */
    var listPending = false
    /**
     * Pending V2 delete timeout, kept so it can be removed from mainHandler before a new one is
     * posted or on destroy.
     */
    var timeoutRunnable: DeleteFinishTask? = null
    var selectedRecords: List<RecordEntity> = emptyList()
    var progressCount = 0
    var failureCount = 0
    /**
     * Read once in onCreate from the use_record_handle_v2 extra, default false, and picks the
     * handle for every later call.
     */
    var useV2Protocol = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useV2Protocol = intent.getBooleanExtra("use_record_handle_v2", false)
        binding = ActivityRecordingDeleteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The callback consumes every back press and only finishes when no V2 delete is running,
        // so back cannot leave a running V2 delete.
        onBackPressedDispatcher.addCallback(this) {
            if (!(useV2Protocol && deleting)) {
                finish()
            }
        }
    }

    override fun setupViews() {
        super.setupViews()
        binding.cancel.setOnClickListener { finish() }
        // With 3 records all ticked, a tap clears the selection; with 2 of 3 or none ticked, it
        // ticks all 3. An empty list never counts as all ticked.
        binding.selectAll.setOnClickListener {
            if (selectedFileNames.size == recordEntities.size && recordEntities.isNotEmpty()) {
                selectedFileNames.clear()
            } else {
                selectedFileNames.clear()
                selectedFileNames.addAll(recordEntities.map { it.fileName })
            }
            refreshList()
        }
        binding.delete.setOnClickListener {
            // listPending is read under the lock because list replies may change it off the main
            // thread; a tap during a pending list, a running delete or a busy V2 transport does
            // nothing.
            val pending = synchronized(lock) { listPending }
            if (deleting || pending || (useV2Protocol && RecordingImportTransportGuard.isTransportBusy(RecordingImportTransportGuard.Protocol.V2))) return@setOnClickListener
            if (!BleOperateManager.getInstance().isConnected) {
                showToast(getString(R.string.qc_text_75), 0)
                return@setOnClickListener
            }
            // Only names present in the current list are deleted, in list order rather than tap
            // order.
            val selected = recordEntities.filter { selectedFileNames.contains(it.fileName) }
            selectedRecords = selected
            if (selected.isEmpty()) return@setOnClickListener
            deleting = true
            progressCount = 0
            failureCount = 0
            // The V2 timeout is posted before any request is sent; an earlier one is removed first
            // so only one is pending.
            if (useV2Protocol) {
                cancelTimeout()
                timeoutRunnable = DeleteFinishTask(this@RecordingDeleteActivity, 0).also {
                    mainHandler.postDelayed(it, 10000)
                }
            }
            // V1 with every record selected sends one delete-all request; V2 always deletes file
            // by file.
            if (!useV2Protocol && selectedRecords.size == recordEntities.size) {
                RecordHandle.getInstance().deleteAllRecordFiles()
            } else {
                // Each file is sent with its position in recordEntities, where indexOf gives the
                // first equal entry. return@forEach only skips the current file, so a pending list
                // or busy V2 transport skips each affected file without ending the loop or
                // clearing deleting.
                selectedRecords.forEach { entity ->
                    val index = recordEntities.indexOf(entity)
                    val shouldRequestList = synchronized(lock) { listPending }
                    if (shouldRequestList) return@forEach
                    if (useV2Protocol && RecordingImportTransportGuard.isTransportBusy(RecordingImportTransportGuard.Protocol.V2)) return@forEach
                    if (useV2Protocol) {
                        RecordHandleV2.getInstance().deleteRecordFile(index, entity.fileName)
                    } else {
                        RecordHandle.getInstance().deleteRecordFile(index, entity.fileName)
                    }
                }
            }
        }
        adapter = RecordingDeleteAdapter(R.layout.item_recording_delete, null).apply {
            // A tap toggles that row's file name and redraws the whole list.
            setOnItemClickListener { _, _, position ->
                getItemOrNull(position)?.let { item ->
                    if (selectedFileNames.contains(item.record.fileName)) {
                        selectedFileNames.remove(item.record.fileName)
                    } else {
                        selectedFileNames.add(item.record.fileName)
                    }
                    refreshList()
                }
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // Any emission of meetingNameState closes this screen.
        viewModel.meetingNameState.observe(this) { finish() }
        loadDeviceRecordings()
    }

    /**
     * Runs entirely under the lock, so a reply's flag change waits until the request is marked
     * pending. Order matters: the old callback is cleared, initRegister runs, the new callback is
     * registered, and only then is the list requested.
     */
    private fun loadDeviceRecordings() {
        synchronized(lock) {
            if (listPending || deleting) return
            if (useV2Protocol && RecordingImportTransportGuard.isTransportBusy(RecordingImportTransportGuard.Protocol.V2)) return
            if (useV2Protocol) {
                RecordHandleV2.getInstance().clearCallback()
            } else {
                RecordHandle.getInstance().clearCallback()
            }
            if (useV2Protocol) {
                // The busy check is repeated here and before registering; when busy, neither call
                // runs and requestRecordList also returns without sending.
                if (!RecordingImportTransportGuard.isTransportBusy(RecordingImportTransportGuard.Protocol.V2)) {
                    RecordHandleV2.getInstance().initRegister()
                }
            } else {
                RecordHandle.getInstance().initRegister()
            }
            val callback = object : IRecordCallback {
                override fun onReceiver(data: ByteArray) {}
                override fun onProgress(progress: Float) {}
                override fun onComplete() {}
                override fun onFileNames(fileNames: ArrayList<RecordEntity>) {
                    // List replies may arrive off the main thread; the list swap, the pending
                    // flag change and the UI update are posted to the main thread, with the swap
                    // and the flag change done together under the lock.
                    val names = ArrayList(fileNames)
                    // The copy taken before posting keeps later changes to the SDK's list out of
                    // the posted block.
                    XLog.e("delete fileNames:$names")
                    runOnUiThread {
                        synchronized(lock) {
                            listPending = false
                            recordEntities.clear()
                            recordEntities.addAll(names)
                        }
                        // Runs the task synchronously on the main thread after the swap, with 1
                        // rather than the 0 used for the delete timeout.
                        DeleteFinishTask(this@RecordingDeleteActivity, 1).run()
                    }
                }
                override fun onActionResult(code: Int) {
                    // The flag is cleared on the calling thread before the result is posted, so a
                    // new list request can start as soon as the result runs.
                    synchronized(lock) { listPending = false }
                    runOnUiThread(DispatchRunnable(code, 1, this@RecordingDeleteActivity))
                }
            }
            if (useV2Protocol) {
                if (!RecordingImportTransportGuard.isTransportBusy(RecordingImportTransportGuard.Protocol.V2)) {
                    RecordHandleV2.getInstance().registerCallback(callback)
                }
            } else {
                RecordHandle.getInstance().registerCallback(callback)
            }
            requestRecordList()
        }
    }

    /**
     * Rebuilds every row from recordEntities and the current selection, then picks the select-all
     * label by comparing the selected count with the list size.
     */
    fun refreshList() {
        adapter.setList(recordEntities.map {
            RecordingDeleteItem(it, selectedFileNames.contains(it.fileName))
        })
        binding.selectAll.text = if (selectedFileNames.size == recordEntities.size && recordEntities.isNotEmpty()) {
            getString(R.string.ecg_text_11_1)
        } else {
            getString(R.string.qc_text_536)
        }
    }

    /**
     * Called only with the lock held. listPending is set before start(0), so a fast reply's clear
     * is not overwritten by a later set; an exception from start clears it so a later load can
     * retry.
     */
    private fun requestRecordList() {
        if (listPending) return
        if (useV2Protocol) {
            if (RecordingImportTransportGuard.isTransportBusy(RecordingImportTransportGuard.Protocol.V2)) return
            listPending = true
            try {
                RecordHandleV2.getInstance().start(0)
            } catch (error: Exception) {
                listPending = false
                XLog.d("Record V2 delete list request failed: ${error.message}")
            }
        } else {
            listPending = true
            try {
                RecordHandle.getInstance().start(0)
            } catch (error: Exception) {
                listPending = false
                XLog.d("Record delete list request failed: ${error.message}")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(message: MessageEvent) {
        super.onMessageEvent(message)
        when (message) {
            is BluetoothEvent -> {
                // For V2, a connect event reloads the list when no delete is running and the
                // transport is free.
                if (message.isEnabled()) {
                    if (useV2Protocol && !deleting && !RecordingImportTransportGuard.isTransportBusy(RecordingImportTransportGuard.Protocol.V2)) {
                        loadDeviceRecordings()
                    }
                } else {
                    // A disconnect clears any pending list request; for V2 it also removes the
                    // timeout and ends the delete state, so the delete button responds again.
                    synchronized(lock) { listPending = false }
                    if (useV2Protocol) {
                        cancelTimeout()
                        deleting = false
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // A V2 delete still running at destroy while connected calls releaseTransport for V2; the
        // pending flag and timeout are then cleared so DeleteFinishTask is not run after destroy.
        if (useV2Protocol && deleting && BleOperateManager.getInstance().isConnected) {
            RecordingImportTransportGuard.releaseTransport(RecordingImportTransportGuard.Protocol.V2)
        }
        synchronized(lock) { listPending = false }
        cancelTimeout()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // A closing screen drops its list callback here, before the list screen below resumes and
        // registers its own; clearing it later at destroy would remove that one.
        if (isFinishing) {
            if (useV2Protocol) {
                RecordHandleV2.getInstance().clearCallback()
            } else {
                RecordHandle.getInstance().clearCallback()
            }
        }
    }

    /**
     * With no timeout pending it only resets the field.
     */
    fun cancelTimeout() {
        timeoutRunnable?.let(mainHandler::removeCallbacks)
        timeoutRunnable = null
    }
}
