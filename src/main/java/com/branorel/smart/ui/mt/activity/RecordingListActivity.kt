/*
 * Lists the recordings reported by the connected device and lets the user import one over
 * Bluetooth into a local file, decoding Opus to PCM when the audioIsOpus setting asks for it. Each
 * import is a RecordingImportQueue ticket that moves through stages. checkBattery sends a battery
 * query with a 20-second timeout. startTransfer registers a record callback that streams bytes
 * into a session-unique temp file, with a 90-second inactivity timeout. onComplete validates the
 * file, then either commits it or decodes it, and saves an entity through the view model. UI
 * handlers, record callbacks and timeout tasks share the import state, so they read and change it
 * under stateLock and post UI work after releasing it.
 */
package com.branorel.smart.ui.mt.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.entity.RecordEntity
import com.lanriren.ble.base.communication.file.IRecordCallback
import com.lanriren.ble.base.communication.file.RecordHandle
import com.lanriren.ble.base.communication.req.SimpleKeyReq
import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.base.event.BluetoothEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityRecordingListBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.entity.AudioFileEntity
import com.branorel.smart.ui.mt.RecordingAdapter
import com.branorel.smart.ui.mt.RecordingDeletionStateReducer
import com.branorel.smart.ui.mt.RecordingImportQueue
import com.branorel.smart.ui.mt.RecordingImportTransportGuard
import com.branorel.smart.ui.mt.RecordingListItem
import com.branorel.smart.ui.mt.util.OpusToPcmConverter
import com.branorel.smart.ui.mt.util.RecordingAudioImportPolicy
import com.branorel.smart.ui.mt.util.RecordingImportFileStore
import com.branorel.smart.ui.mt.util.RecordingImportedAudioValidationPolicy
import com.branorel.smart.ui.mt.vm.AiMeetingVM
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.BufferedOutputStream
import java.io.File
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * 录音文件下载保存
 */
class RecordingListActivity : BaseActivity() {
    private lateinit var binding: ActivityRecordingListBinding
    lateinit var adapter: RecordingAdapter

    /**
     * Latest file list from the device. handleFileNames replaces it wholesale, and other code
     * reads it only through copies taken under stateLock.
     */
    private val recordings = arrayListOf<RecordEntity>()

    val viewModel by viewModel<AiMeetingVM>()

    /**
     * Stored audio entities from meetingHistory, keyed by filePath. refreshAdapter uses it to mark
     * rows transcribed, and saveAudioFileEntity uses it to skip paths already stored.
     */
    private var audioFileMap: Map<String, AudioFileEntity> = emptyMap()

    /**
     * Guards the import, list-request and delete fields below, which the UI thread, record
     * callbacks and ImportTimeoutTask runs all touch.
     */
    val stateLock = Any()
    val importQueue = RecordingImportQueue()
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Random per activity instance and built into every temp file name, so temp names from this
     * screen differ from those of another instance.
     */
    private val sessionId = UUID.randomUUID().toString()
    /**
     * Records being imported, keyed by file name. onComplete looks the record up here for its
     * length, which it uses for validation and for the saved entity.
     */
    val recordEntities = mutableMapOf<String, RecordEntity>()
    /**
     * Ticket of the import in progress. While it is non-null, isTransferBlocked is true, and every
     * record callback compares its own ticket against it so that results for a stale ticket are
     * ignored.
     */
    var activeTicket: RecordingImportQueue.Ticket? = null
    /**
     * Set together with batteryCheckTask in checkBattery, and cleared together by
     * cancelBatteryCheck or by the task when it fires.
     */
    private var batteryCheckTicket: RecordingImportQueue.Ticket? = null
    private var batteryCheckTask: ImportTimeoutTask? = null
    /**
     * Paired with transferTimeoutTask in the same way; scheduleTransferTimeout replaces both on
     * every progress report or data chunk.
     */
    private var transferTicket: RecordingImportQueue.Ticket? = null
    private var transferTimeoutTask: ImportTimeoutTask? = null
    /**
     * Removed by cancelDeleteTimeout, which also resets deleteInProgress; while deleteInProgress
     * is true, isTransferBlocked and startTransfer refuse to start.
     */
    var deleteTimeoutTask: Runnable? = null
    var deleteInProgress = false
    /**
     * Buffered writer over sourceTempFile during a transfer. closeOutputStream nulls it before
     * closing, so a second call returns true without touching it.
     */
    var outputStream: BufferedOutputStream? = null
    var sourceTempFile: File? = null
    var pcmTempFile: File? = null
    var finalFile: File? = null
    /**
     * True while a list request is outstanding. It refuses further list requests and transfers
     * until onFileNames, onActionResult or a failed start clears it.
     */
    var fileListRequested = false
    /**
     * Name and percent (0 to 100) of the import shown in the list. An empty name means no row
     * shows progress.
     */
    private var importingFileName: String = ""
    private var importProgress: Int = 0
    /**
     * Copied from audioIsOpus when an import starts. It decides whether onComplete decodes to PCM
     * or commits the raw source directly.
     */
    var needsPcmConversion: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecordingListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onDestroy() {
        // Tears down all import state under the lock before the activity goes. It stops timeouts,
        // empties the queue, detaches the record callback, closes and deletes the temps, and
        // resets the transfer type, so a late callback finds activeTicket null and does nothing.
        synchronized(stateLock) {
            val ticket = activeTicket
            // The transport is acquired when an import starts, so it is released here whenever a
            // ticket is active.
            if (ticket != null) {
                RecordingImportTransportGuard.releaseTransport(RecordingImportTransportGuard.Protocol.LEGACY)
            }
            // Passing null cancels whichever timeout is pending, whatever its ticket.
            cancelBatteryCheck(null)
            cancelTransferTimeout(null)
            fileListRequested = false
            cancelDeleteTimeout()
            importQueue.clear()
            RecordHandle.getInstance().clearCallback()
            closeOutputStream()
            deleteTempFiles()
            recordEntities.clear()
            activeTicket = null
            finalFile = null
            importingFileName = ""
            importProgress = 0
            needsPcmConversion = false
            // Resets the value that onProgress sets to 4 while bytes arrive.
            QCApplication.getBleStatus().transferType = 0
        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        // When Bluetooth is enabled, a list refresh is posted unless the transport is held. When
        // it is disabled, pending list and delete state is dropped and the active import is
        // aborted.
        if (messageEvent is BluetoothEvent) {
            if (messageEvent.isEnabled()) {
                if (!RecordingImportTransportGuard.isTransportBusy(RecordingImportTransportGuard.Protocol.LEGACY)) {
                    postListRefresh(true)
                }
            } else {
                var changed = false
                synchronized(stateLock) {
                    fileListRequested = false
                    cancelDeleteTimeout()
                    val ticket = activeTicket
                    // abortImport returns false when the queue no longer accepts the ticket, so
                    // rows are redrawn only when something was really cancelled.
                    if (ticket != null && abortImport(ticket)) {
                        changed = true
                    }
                }
                if (changed) {
                    // Posted after the lock is released, so adapter work never runs while holding
                    // stateLock.
                    postImportUiRefresh()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-queries the view model with the local paths of the held device list on every resume.
        reloadRecordings()
    }

    /**
     * Goes through mainHandler so that refreshList runs on the main thread even when called from
     * record or decoder callbacks.
     */
    fun postListRefresh(startListRequest: Boolean = false) {
        mainHandler.post { refreshList(startListRequest) }
    }

    /**
     * queryAudioFiles is true after a file was committed, so the view model is asked again about
     * the local paths and can report the new file.
     */
    fun postImportUiRefresh(queryAudioFiles: Boolean = false) {
        ktxRunOnUi {
            refreshAdapter()
            if (queryAudioFiles) {
                reloadRecordings()
            }
        }
    }

    private fun reloadRecordings() {
        // Copied under the lock so that handleFileNames cannot change the list while it is being
        // mapped to paths.
        val records = synchronized(stateLock) {
            RecordingDeletionStateReducer.copyRecords(recordings)
        }
        updateViewModelFiles(records)
    }

    /**
     * Both callers hold stateLock. Any registered record callback is replaced by one that only
     * handles the file list; with startRequest true, the request is sent with fileListRequested
     * set first. If start throws, the flag is cleared so that a later refresh can try again.
     */
    private fun requestFileList(startRequest: Boolean) {
        if (fileListRequested || isTransferBlocked()) return
        RecordHandle.getInstance().clearCallback()
        RecordHandle.getInstance().initRegister()
        RecordHandle.getInstance().registerCallback(object : IRecordCallback {
            override fun onFileNames(fileNames: ArrayList<RecordEntity>) {
                handleFileNames(fileNames)
            }

            override fun onProgress(progress: Float) {}

            override fun onReceiver(rawData: ByteArray) {}

            override fun onComplete() {}

            // Any action result ends both the list request and a pending delete, so the next
            // refresh is free to send.
            override fun onActionResult(actionResult: Int) {
                synchronized(stateLock) {
                    fileListRequested = false
                    cancelDeleteTimeout()
                }
                XLog.e("Record file list action result: $actionResult")
            }
        })
        if (startRequest) {
            fileListRequested = true
            try {
                RecordHandle.getInstance().start(0)
            } catch (error: Exception) {
                fileListRequested = false
                XLog.d("Record file list request failed: ${error.message}")
            }
        }
    }

    /**
     * True sends a fresh request to the device; false only re-queries the view model with the list
     * already held.
     */
    private fun refreshList(startListRequest: Boolean = false) {
        if (startListRequest) {
            synchronized(stateLock) {
                requestFileList(true)
            }
        } else {
            reloadRecordings()
        }
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_mt_7)
        binding.titleBar.rightImage.visibility = View.VISIBLE
        binding.titleBar.rightImage.setImageResource(R.mipmap.ic_audio_file_tranlste_language)
        binding.titleBar.rightImage.setOnClickListener(RecordingActionClickListener(this, 1))
        binding.titleBar.imageShare.visibility = View.VISIBLE
        binding.titleBar.imageShare.setImageResource(R.mipmap.ic_eidt_delete_file)
        // Deleting device recordings is not supported, so the delete icon only shows a toast.
        binding.titleBar.imageShare.setOnClickListener {
            showToast(getString(R.string.tt_device_not_support_delete), Toast.LENGTH_SHORT)
        }

        adapter = RecordingAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        // Rebuilds the path lookup under the lock, then redraws, so the transcribed flag follows
        // the stored entities.
        viewModel.meetingHistory.observe(this, Observer { list ->
            synchronized(stateLock) {
                audioFileMap = list.associateBy { audioFile -> audioFile.filePath }
            }
            refreshAdapter()
        })

        // A change in local audio triggers a new path query rather than a direct redraw.
        viewModel.localAudioList.observe(this, Observer {
            reloadRecordings()
        })

        adapter.addChildClickViewIds(
            R.id.cls_item,
            R.id.tv_import,
            R.id.iv_delete,
        )
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val file = adapter.data[position] as RecordingListItem
            when (view.id) {
                R.id.tv_import -> {
                    // Rows already transcribed or being imported ignore the import tap.
                    if (!file.transcribed && !file.importing) {
                        // The start decision runs under the lock and yields a flag. It is true
                        // when the import started, or when it started and was torn down again
                        // after a failed resource step; it is false when refused, and a refusal
                        // shows the meeting_27 toast.
                        synchronized(stateLock) {
                            if (isTransferBlocked() || !BleOperateManager.getInstance().isConnected) {
                                false
                            } else if (importQueue.isIdle()) {
                                recordEntities[file.record.fileName] = file.record

                                val ticket = (importQueue.enqueue(file.record.fileName) as RecordingImportQueue.EnqueueResult.Start).ticket
                                activeTicket = ticket
                                needsPcmConversion = UserConfig.getInstance().audioIsOpus
                                // The final name comes from resolveLocalPath with the audioIsOpus
                                // flag, the same rule refreshAdapter uses to find the imported
                                // file.
                                finalFile = File(resolveLocalPath(file.record.fileName, needsPcmConversion))
                                // For a record named A01 the temps become A01.<sessionId>.opus and
                                // A01.<sessionId>.pcm under the record path.
                                val sourceName = "${file.record.fileName}.$sessionId"
                                sourceTempFile = File(FileUtils.getRecordFilePath("${sourceName}.opus"))
                                pcmTempFile = File(FileUtils.getRecordFilePath("${sourceName}.pcm"))
                                // Closes any stream left from an earlier import before a new one
                                // is opened over the source temp.
                                closeOutputStream()

                                val source = sourceTempFile
                                val pcm = pcmTempFile
                                // Evaluated left to right. The transport is acquired only when
                                // both temp files exist, and the stream is opened only once the
                                // transport is held. Any false result goes to abortImport, which
                                // releases the transport and deletes the temps.
                                val opened = source != null &&
                                    pcm != null &&
                                    RecordingImportTransportGuard.acquireTransport(RecordingImportTransportGuard.Protocol.LEGACY) &&
                                    runCatching {
                                        outputStream = BufferedOutputStream(source.outputStream())
                                    }.onFailure { error ->
                                        XLog.d(
                                            "Open temp output stream failed fileName=${file.record.fileName} error=${error.message}",
                                        )
                                    }.isSuccess
                                if (opened) {
                                    // checkBattery acts only if the queue reports this ticket in
                                    // BATTERY_CHECKING.
                                    checkBattery(ticket)
                                    true
                                } else {
                                    XLog.d("AudioImport resource prepare failed fileName=${file.record.fileName}")
                                    abortImport(ticket)
                                    true
                                }
                            } else {
                                false
                            }
                        }.let { started ->
                            if (started) {
                                refreshAdapter()
                            } else {
                                showToast(getString(R.string.meeting_27), Toast.LENGTH_SHORT)
                            }
                        }
                    }
                }
                /**
                 * 不支持删除录音文件
                 */
                R.id.iv_delete -> {
                    showToast(getString(R.string.tt_device_not_support_delete), Toast.LENGTH_SHORT)
                }
            }
        }
        // Asks the device for its file list once the views and the click handlers exist.
        synchronized(stateLock) {
            requestFileList(true)
        }
    }

    /**
     * Snapshots shared state under the lock and builds rows outside it. A row is imported when its
     * local file has a positive size, and transcribed when the stored entity for that path has a
     * transcription cache. Only the row whose name matches importingFileName carries progress;
     * every other row shows 0.
     */
    private fun refreshAdapter() {
        val snapshot = synchronized(stateLock) {
            RecordingListSnapshot(
                records = RecordingDeletionStateReducer.copyRecords(recordings),
                importingFileName = importingFileName,
                importingProgress = importProgress,
                audioFileMap = audioFileMap,
            )
        }
        val items = snapshot.records.map { record ->
            val local = resolveLocalPath(record.fileName, UserConfig.getInstance().audioIsOpus)
            RecordingListItem(
                record = record,
                imported = FileUtils.getFileSize(local) > 0,
                transcribed = snapshot.audioFileMap[local]?.hasTranscriptionCache() == true,
                importing = snapshot.importingFileName == record.fileName,
                importProgress = if (snapshot.importingFileName == record.fileName) snapshot.importingProgress else 0,
            )
        }

        adapter.setList(items)
    }

    /**
     * The name comes from RecordingAudioImportPolicy.toPcmFileName with the isPcm flag, placed
     * under the record directory and returned as an absolute path.
     */
    fun resolveLocalPath(fileName: String, isPcm: Boolean): String {
        val localName = RecordingAudioImportPolicy.toPcmFileName(fileName, isPcm)
        return File(FileUtils.getRecordDir(), localName).absolutePath
    }

    /**
     * Maps the records to local paths with the current audioIsOpus setting, the same rule
     * refreshAdapter uses to look entities up in audioFileMap.
     */
    private fun updateViewModelFiles(records: List<RecordEntity>) {
        val snapshot = RecordingDeletionStateReducer.copyRecords(records)
        viewModel.queryAudioFilesByPaths(
            ArrayList(snapshot.map { record -> resolveLocalPath(record.fileName, UserConfig.getInstance().audioIsOpus) }),
        )
    }

    fun isTransferBlocked(): Boolean {
        // True while an import, list request or delete is pending, when the device is disconnected
        // or the transport is held, or when the activity is finishing or destroyed.
        return activeTicket != null ||
            fileListRequested ||
            deleteInProgress ||
            !BleOperateManager.getInstance().isConnected ||
            RecordingImportTransportGuard.isTransportBusy(RecordingImportTransportGuard.Protocol.LEGACY) ||
            isFinishing ||
            isDestroyed
    }

    /**
     * Enters the battery stage only if the ticket is still active and in BATTERY_CHECKING. It arms
     * a 20,000 ms timeout, shows the row at 0 percent, then sends SimpleKeyReq(3) with
     * BatteryResponseHandler as the reply handler. For a ticket that moved on or was aborted,
     * nothing happens.
     */
    fun checkBattery(ticket: RecordingImportQueue.Ticket) {
        val shouldQuery = synchronized(stateLock) {
            activeTicket == ticket && importQueue.isInStage(ticket, RecordingImportQueue.Stage.BATTERY_CHECKING).also { active ->
                if (active) {
                    // Null removes a timeout left by any earlier ticket, so only one battery
                    // timeout is pending at a time.
                    cancelBatteryCheck(null)
                    val task = ImportTimeoutTask(this, ticket, ImportTimeoutTask.Type.BATTERY)
                    batteryCheckTicket = ticket
                    batteryCheckTask = task
                    importingFileName = ticket.fileName
                    importProgress = 0
                    needsPcmConversion = UserConfig.getInstance().audioIsOpus
                    mainHandler.postDelayed(task, 20_000L)
                }
            }
        }
        // The UI refresh and the request are both issued after the lock is released.
        if (!shouldQuery) return
        postImportUiRefresh()
        CommandHandle.getInstance().executeReqCmd(
            SimpleKeyReq(3.toByte()),
            com.branorel.smart.ui.mt.activity.BatteryResponseHandler(this, ticket, 0),
        )
    }

    /**
     * Replaces the held list with the device's list and clears the pending request. On the UI
     * thread it then shows noDataLayout for an empty list, or the list otherwise, and redraws.
     * Last, it queries entities for the new paths.
     */
    private fun handleFileNames(fileNames: ArrayList<RecordEntity>) {
        val records = synchronized(stateLock) {
            fileListRequested = false
            recordings.clear()
            recordings.addAll(fileNames)
            recordings.toList()
        }
        XLog.e("fileNames:$records")
        ktxRunOnUi {
            if (records.isEmpty()) {
                binding.noDataLayout.show()
                binding.recyclerView.hide()
            } else {
                binding.noDataLayout.hide()
                binding.recyclerView.show()
            }
            refreshAdapter()
        }
        updateViewModelFiles(records)
    }

    /**
     * Refuses with false unless the ticket is active and TRANSFERRING, no list request or delete
     * is pending, the device is connected and the transport is not busy. Otherwise it swaps in a
     * callback that writes incoming bytes to the temp stream and asks the device for the file.
     */
    fun startTransfer(ticket: RecordingImportQueue.Ticket): Boolean {
        if (activeTicket != ticket ||
            !importQueue.isInStage(ticket, RecordingImportQueue.Stage.TRANSFERRING) ||
            fileListRequested ||
            deleteInProgress ||
            !BleOperateManager.getInstance().isConnected ||
            RecordingImportTransportGuard.isTransportBusy(RecordingImportTransportGuard.Protocol.LEGACY)
        ) {
            return false
        }
        RecordHandle.getInstance().clearCallback()
        RecordHandle.getInstance().initRegister()
        RecordHandle.getInstance().registerCallback(object : IRecordCallback {
            override fun onFileNames(fileNames: ArrayList<RecordEntity>) {
                handleFileNames(fileNames)
            }

            // Progress is truncated, then clamped to 0..100: 57.8 becomes 57 and 130.0 becomes
            // 100. Each report restarts the 90-second transfer timeout.
            override fun onProgress(progress: Float) {
                var changed = false
                synchronized(stateLock) {
                    if (activeTicket == ticket && importQueue.isInStage(ticket, RecordingImportQueue.Stage.TRANSFERRING)) {
                        importProgress = progress.toInt().coerceIn(0, 100)
                        QCApplication.getBleStatus().transferType = 4
                        scheduleTransferTimeout(ticket)
                        changed = true
                    }
                }
                if (changed) {
                    postImportUiRefresh()
                }
            }

            // A chunk is written only while this ticket is active and transferring; chunks for a
            // stale ticket are dropped. A write failure closes the stream, deletes the partial
            // source, detaches the callback and aborts the import.
            override fun onReceiver(rawData: ByteArray) {
                var changed = false
                synchronized(stateLock) {
                    if (activeTicket == ticket && importQueue.isInStage(ticket, RecordingImportQueue.Stage.TRANSFERRING)) {
                        try {
                            // checkNotNull turns a missing stream into an exception, so it takes
                            // the same path as a write error.
                            checkNotNull(outputStream).write(rawData)
                            scheduleTransferTimeout(ticket)
                        } catch (error: Exception) {
                            XLog.d("AudioImport write failed file=${ticket.fileName}: ${error.message}")
                            closeOutputStream()
                            sourceTempFile?.let { RecordingImportFileStore.deleteQuietly(it) }
                            RecordHandle.getInstance().clearCallback()
                            RecordingImportTransportGuard.releaseTransport(RecordingImportTransportGuard.Protocol.LEGACY)
                            changed = abortImport(ticket)
                        }
                    }
                }
                if (changed) {
                    postImportUiRefresh()
                }
            }

            // The outcome is decided under the lock and recorded in flags. After the lock, the
            // handler acts on them: it redraws, shows a toast, starts the next queued ticket or
            // re-queries the list, and runs the Opus decoder if a request was prepared.
            override fun onComplete() {
                var refreshNeeded = false
                var reloadNeeded = false
                var timeoutNeeded = false
                var finished = false
                var decodeRequest: OpusDecodeRequest? = null
                var nextTicket: RecordingImportQueue.Ticket? = null
                synchronized(stateLock) {
                    run {
                        // A ticket that is no longer active, or that moveToStage will not move
                        // from TRANSFERRING to POST_PROCESSING, ends the handler with no change. A
                        // repeated completion is dropped the same way.
                        if (activeTicket != ticket ||
                            !importQueue.moveToStage(
                                ticket,
                                RecordingImportQueue.Stage.TRANSFERRING,
                                RecordingImportQueue.Stage.POST_PROCESSING,
                            )
                        ) {
                            return@run
                        }
                        cancelBatteryCheck(ticket)
                        cancelTransferTimeout(ticket)
                        // If the flush or close failed, the temp file may be incomplete, so the
                        // import is aborted rather than committed.
                        if (!closeOutputStream()) {
                            XLog.d("AudioImport output close failed file=${ticket.fileName}")
                            refreshNeeded = abortImport(ticket)
                            return@run
                        }
                        val source = sourceTempFile
                        val target = finalFile
                        val record = recordEntities[ticket.fileName]
                        if (source == null || target == null || record == null) {
                            refreshNeeded = abortImport(ticket)
                            return@run
                        }
                        // With conversion, the source is Opus and is checked against 0 rather than
                        // the device length. Without it, a record of length 48000 needs a source
                        // whose length passes isValidLength against 48000.
                        val expectedLength = if (needsPcmConversion) 0L else record.length.toLong()
                        // An invalid source ends the ticket through finishTicket rather than
                        // abortImport, so queued imports continue, and a meeting_27 toast is
                        // shown.
                        if (!RecordingImportedAudioValidationPolicy.isValidLength(source.length(), expectedLength)) {
                            XLog.e("AudioImport invalid source file=${ticket.fileName} actual=${source.length()} expected=$expectedLength")
                            RecordingImportFileStore.deleteQuietly(source)
                            nextTicket = finishTicket(ticket)
                            finished = true
                            timeoutNeeded = true
                            return@run
                        }
                        if (needsPcmConversion) {
                            try {
                                // Recreated beside the final file as <final
                                // name>.<sessionId>.<generation>.pcm, replacing the PCM temp set
                                // when the import started. If the final file has no parent,
                                // checkNotNull throws, and the catch aborts the import.
                                val pcm = buildTempFile(target, ticket, "pcm")
                                pcmTempFile = pcm
                                decodeRequest = OpusDecodeRequest(
                                    ticket = ticket,
                                    record = record,
                                    sourceTemp = source,
                                    pcmTemp = pcm,
                                    finalFile = target,
                                )
                            } catch (error: Exception) {
                                XLog.d("AudioImport PCM temp prepare failed file=${ticket.fileName}: ${error.message}")
                                refreshNeeded = abortImport(ticket)
                            }
                            // Decoding runs after the lock is released. onSuccess and onError
                            // recheck that the ticket is still active and in POST_PROCESSING.
                            return@run
                        }
                        // Without conversion, the raw source becomes the final file; the entity is
                        // saved and the list reloaded only after that succeeds.
                        if (!RecordingImportFileStore.commitFile(source, target)) {
                            XLog.d("AudioImport commit failed file=${ticket.fileName}")
                            refreshNeeded = abortImport(ticket)
                            return@run
                        }
                        saveAudioFileEntity(record, isPcm = false, target)
                        nextTicket = finishTicket(ticket)
                        reloadNeeded = true
                        finished = true
                    }
                }
                if (refreshNeeded || finished) {
                    postImportUiRefresh(reloadNeeded)
                }
                if (timeoutNeeded) {
                    this@RecordingListActivity.ktxRunOnUi { showToast(getString(R.string.meeting_27), Toast.LENGTH_SHORT) }
                }
                if (finished) {
                    // When the queue hands back a next ticket, its battery stage starts at once.
                    // Otherwise postListRefresh re-queries the view model for the held list
                    // without asking the device again.
                    nextTicket?.let(::checkBattery)
                    if (nextTicket == null) {
                        postListRefresh()
                    }
                } else if (refreshNeeded) {
                    postListRefresh()
                }
                // The converter is started outside the lock, and its callbacks take stateLock
                // themselves.
                decodeRequest?.let { request ->
                    OpusToPcmConverter.convert(
                        request.sourceTemp.absolutePath,
                        request.pcmTemp.absolutePath,
                        object : OpusToPcmConverter.Callback {
                            override fun onSuccess(pcmFile: File) {
                                var refreshNeeded = false
                                var reloadNeeded = false
                                var timeoutNeeded = false
                                var finished = false
                                var nextTicket: RecordingImportQueue.Ticket? = null
                                synchronized(stateLock) {
                                    // A stale result, where the ticket was aborted or replaced
                                    // while decoding, only deletes both temps.
                                    if (activeTicket != request.ticket || !importQueue.isInStage(request.ticket, RecordingImportQueue.Stage.POST_PROCESSING)) {
                                        RecordingImportFileStore.deleteQuietly(request.sourceTemp, request.pcmTemp)
                                    } else if (!RecordingImportedAudioValidationPolicy.isValidLength(request.pcmTemp.length(), 0L)) {
                                        XLog.d("AudioImport invalid decoded PCM file=${request.ticket.fileName} actual=${request.pcmTemp.length()}")
                                        RecordingImportFileStore.deleteQuietly(request.sourceTemp, request.pcmTemp)
                                        nextTicket = finishTicket(request.ticket)
                                        timeoutNeeded = true
                                        finished = true
                                    } else if (!RecordingImportFileStore.commitFile(request.pcmTemp, request.finalFile)) {
                                        XLog.d("AudioImport PCM commit failed file=${request.ticket.fileName}")
                                        refreshNeeded = abortImport(request.ticket)
                                    } else {
                                        // The Opus source is deleted only after the PCM file is
                                        // committed, and the entity is saved with a PCM duration.
                                        RecordingImportFileStore.deleteQuietly(request.sourceTemp)
                                        saveAudioFileEntity(request.record, isPcm = true, request.finalFile)
                                        nextTicket = finishTicket(request.ticket)
                                        reloadNeeded = true
                                        finished = true
                                    }
                                }
                                if (refreshNeeded || finished) {
                                    postImportUiRefresh(reloadNeeded)
                                }
                                if (timeoutNeeded) {
                                    this@RecordingListActivity.ktxRunOnUi { showToast(getString(R.string.meeting_27), Toast.LENGTH_SHORT) }
                                }
                                if (finished) {
                                    nextTicket?.let(::checkBattery)
                                    if (nextTicket == null) {
                                        postListRefresh()
                                    }
                                } else if (refreshNeeded) {
                                    postListRefresh()
                                }
                            }

                            // A stale error only cleans up the temps. Otherwise the ticket is
                            // finished rather than aborted, so the queue can move on to its next
                            // ticket.
                            override fun onError(errorMsg: String) {
                                var nextTicket: RecordingImportQueue.Ticket? = null
                                var stale = false
                                synchronized(stateLock) {
                                    if (activeTicket != request.ticket || !importQueue.isInStage(request.ticket, RecordingImportQueue.Stage.POST_PROCESSING)) {
                                        RecordingImportFileStore.deleteQuietly(request.sourceTemp, request.pcmTemp)
                                        stale = true
                                    } else {
                                        XLog.d("Opus decode failed: $errorMsg")
                                        RecordingImportFileStore.deleteQuietly(request.sourceTemp, request.pcmTemp)
                                        nextTicket = finishTicket(request.ticket)
                                    }
                                }
                                if (stale) return
                                postImportUiRefresh()
                                nextTicket?.let(::checkBattery)
                                if (nextTicket == null) {
                                    postListRefresh()
                                }
                            }
                        },
                    )
                }
            }

            // Only ends a pending delete; this result does not end the transfer.
            override fun onActionResult(actionResult: Int) {
                synchronized(stateLock) {
                    cancelDeleteTimeout()
                }
                XLog.e("Record delete result: $actionResult")
            }
        })
        // Requests the ticket's file; the data arrives in the callback registered above.
        RecordHandle.getInstance().readRecordFile(0, ticket.fileName)
        return true
    }

    /**
     * Inserts an entity only when none is known for the destination path. For PCM, the duration
     * comes from bytesToFrameCount of the local file; otherwise it is record.length / 32, so 64000
     * becomes 2000.
     */
    private fun saveAudioFileEntity(record: RecordEntity, isPcm: Boolean, destinationFile: File) {
        if (audioFileMap[destinationFile.absolutePath] == null) {
            val localPath = resolveLocalPath(record.fileName, isPcm)
            val localFile = File(localPath)
            viewModel.insertAudioFile(
                AudioFileEntity(
                    createTime = System.currentTimeMillis(),
                    deviceAddress = UserConfig.getInstance().deviceAddressNoClear,
                    fileName = localFile.name,
                    filePath = localPath,
                    duration = if (isPcm) {
                        RecordingAudioImportPolicy.bytesToFrameCount(localFile.length())
                    } else {
                        (record.length / 32).toInt()
                    },
                ),
            )
        }
    }

    /**
     * Builds <destination name>.<sessionId>.<generation>.<suffix> in the destination's directory.
     * A final file X with generation 2 and suffix pcm gives X.<sessionId>.2.pcm.
     */
    fun buildTempFile(destinationFile: File, ticket: RecordingImportQueue.Ticket, suffix: String): File {
        return RecordingImportFileStore.createPartFile(File(
            checkNotNull(destinationFile.parentFile),
            "${destinationFile.name}.$sessionId.${ticket.generation}.$suffix",
        ))
    }

    /**
     * The normal exit for a ticket, whether its file was committed or rejected. Callers hold
     * stateLock. It clears the ticket's timeouts, stream, temps and record, releases the
     * transport, and makes the queue's next ticket, if any, the active one; callers start that
     * ticket's battery check once the lock is released.
     */
    private fun finishTicket(ticket: RecordingImportQueue.Ticket): RecordingImportQueue.Ticket? {
        cancelBatteryCheck(ticket)
        cancelTransferTimeout(ticket)
        closeOutputStream()
        deleteTempFiles()
        recordEntities.remove(ticket.fileName)
        RecordingImportTransportGuard.releaseTransport(RecordingImportTransportGuard.Protocol.LEGACY)
        val next = importQueue.finish(ticket)
        activeTicket = next
        finalFile = null
        importingFileName = ""
        importProgress = 0
        needsPcmConversion = false
        QCApplication.getBleStatus().transferType = 0
        return next
    }

    /**
     * Acts only when importQueue.cancel accepts the ticket, and returns that result so callers
     * know whether to redraw. Unlike finishTicket, it detaches the record callback, forgets every
     * pending record and leaves no ticket active.
     */
    fun abortImport(ticket: RecordingImportQueue.Ticket): Boolean {
        return importQueue.cancel(ticket).also { aborted ->
            if (!aborted) return@also
            cancelBatteryCheck(ticket)
            cancelTransferTimeout(ticket)
            RecordHandle.getInstance().clearCallback()
            RecordingImportTransportGuard.releaseTransport(RecordingImportTransportGuard.Protocol.LEGACY)
            closeOutputStream()
            deleteTempFiles()
            recordEntities.clear()
            activeTicket = null
            finalFile = null
            importingFileName = ""
            importProgress = 0
            needsPcmConversion = false
            QCApplication.getBleStatus().transferType = 0
        }
    }

    /**
     * Returns true when there is nothing to close, or when both flush and close succeed. The field
     * is cleared before closing, so a failed stream is never written to again.
     */
    private fun closeOutputStream(): Boolean {
        val stream = outputStream ?: return true
        outputStream = null
        var closed = true
        try {
            stream.flush()
        } catch (error: Exception) {
            XLog.d("AudioImport flush failed: ${error.message}")
            closed = false
        }
        try {
            // BufferedOutputStream.close() releases the wrapped file stream as well.
            stream.close()
        } catch (error: Exception) {
            XLog.d("AudioImport stream close failed: ${error.message}")
            closed = false
        }
        return closed
    }

    /**
     * With a ticket, only that ticket's timeout is cancelled, so a stale caller cannot cancel a
     * newer ticket's timeout. Null cancels whatever is pending.
     */
    fun cancelBatteryCheck(ticket: RecordingImportQueue.Ticket?) {
        if (ticket != null && batteryCheckTicket != ticket) return
        batteryCheckTask?.let(mainHandler::removeCallbacks)
        batteryCheckTask = null
        batteryCheckTicket = null
    }

    /**
     * Restarts the 90,000 ms timer. Every progress report and data chunk calls it, so it fires
     * only after 90 seconds with neither.
     */
    fun scheduleTransferTimeout(ticket: RecordingImportQueue.Ticket) {
        cancelTransferTimeout(ticket)
        val task = ImportTimeoutTask(this, ticket, ImportTimeoutTask.Type.TRANSFER)
        transferTicket = ticket
        transferTimeoutTask = task
        mainHandler.postDelayed(task, 90_000L)
    }

    private fun cancelTransferTimeout(ticket: RecordingImportQueue.Ticket?) {
        if (ticket != null && transferTicket != ticket) return
        transferTimeoutTask?.let(mainHandler::removeCallbacks)
        transferTimeoutTask = null
        transferTicket = null
    }

    /**
     * Also clears deleteInProgress, which would otherwise keep isTransferBlocked true.
     */
    fun cancelDeleteTimeout() {
        deleteTimeoutTask?.let(mainHandler::removeCallbacks)
        deleteTimeoutTask = null
        deleteInProgress = false
    }

    /**
     * Deletes and forgets both temp files; the final file is not touched.
     */
    private fun deleteTempFiles() {
        sourceTempFile?.let { RecordingImportFileStore.deleteQuietly(it) }
        pcmTempFile?.let { RecordingImportFileStore.deleteQuietly(it) }
        sourceTempFile = null
        pcmTempFile = null
    }

    /**
     * Holds what the decoder callbacks need, captured under the lock, so those callbacks do not
     * read fields that finishTicket or abortImport may reset meanwhile.
     */
    data class OpusDecodeRequest(
        val ticket: RecordingImportQueue.Ticket,
        val record: RecordEntity,
        val sourceTemp: File,
        val pcmTemp: File,
        val finalFile: File,
    )

    /**
     * Posted on mainHandler for one ticket and stage. When it runs, it checks under the lock that
     * it is still the registered task for that ticket and that the queue stage still matches; a
     * cancelled, replaced or outdated task returns without effect. A live task aborts the import
     * and shows a toast, using a battery-specific message for BATTERY.
     */
    private class ImportTimeoutTask(
        private val activity: RecordingListActivity,
        private val ticket: RecordingImportQueue.Ticket,
        private val type: Type,
    ) : Runnable {
        enum class Type {
            BATTERY,
            TRANSFER,
        }

        override fun run() {
            var changed = false
            var timeoutMessage = R.string.meeting_27
            synchronized(activity.stateLock) {
                when (type) {
                    Type.BATTERY -> {
                        // The identity check with !== stops an older task that was not removed in
                        // time from aborting a newer battery check for the same ticket.
                        if (activity.batteryCheckTask !== this ||
                            activity.batteryCheckTicket != ticket ||
                            !activity.importQueue.isInStage(ticket, RecordingImportQueue.Stage.BATTERY_CHECKING)
                        ) {
                            return
                        }
                        timeoutMessage = R.string.qc_record_import_query_battery_timeout
                        activity.batteryCheckTask = null
                        activity.batteryCheckTicket = null
                        changed = activity.abortImport(ticket)
                    }
                    Type.TRANSFER -> {
                        if (activity.transferTimeoutTask !== this ||
                            activity.transferTicket != ticket ||
                            !activity.importQueue.isInStage(ticket, RecordingImportQueue.Stage.TRANSFERRING)
                        ) {
                            return
                        }
                        activity.transferTimeoutTask = null
                        activity.transferTicket = null
                        changed = activity.abortImport(ticket)
                        RecordHandle.getInstance().clearCallback()
                        RecordingImportTransportGuard.releaseTransport(RecordingImportTransportGuard.Protocol.LEGACY)
                    }
                }
            }
            // The redraw and the toast are posted after the lock is released.
            if (changed) {
                activity.postImportUiRefresh()
                activity.ktxRunOnUi { showToast(getString(timeoutMessage), Toast.LENGTH_SHORT) }
            }
        }
    }

    /**
     * Copy of the row inputs, taken under stateLock so that refreshAdapter builds rows without
     * holding the lock.
     */
    data class RecordingListSnapshot(
        val records: List<RecordEntity>,
        val importingFileName: String,
        val importingProgress: Int,
        val audioFileMap: Map<String, AudioFileEntity>,
    )

    companion object {
        const val defaultIndex = 0
    }
}
