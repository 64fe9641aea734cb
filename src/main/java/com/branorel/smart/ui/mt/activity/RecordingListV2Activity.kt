/*
 * Lists recordings on a BLE device and imports them one at a time into the recording directory.
 * Tapping import enqueues a RecordingImportQueue ticket that passes through battery checking,
 * transferring and post-processing: startBatteryCheck asks for the battery level, startTransfer
 * streams the file into outputStream, and onComplete validates its length, commits it, stores a
 * database row and then starts the next ticket or asks for the list again. Shared fields change
 * only under lock, and UI work is posted outside it. Device callbacks act only while their ticket
 * is still importingTicket in the expected stage, so late callbacks do nothing.
 */
package com.branorel.smart.ui.mt.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.entity.RecordEntity
import com.lanriren.ble.base.communication.file.IRecordCallback
import com.lanriren.ble.base.communication.file.RecordHandleV2
import com.lanriren.ble.base.communication.req.SimpleKeyReq
import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.base.event.BluetoothEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.base.view.gone
import com.branorel.smart.base.view.showToast
import com.branorel.smart.base.view.visible
import com.branorel.smart.databinding.ActivityRecordingListBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.entity.AudioFileEntity
import com.branorel.smart.ui.mt.RecordingAdapter
import com.branorel.smart.ui.mt.RecordingDeletionStateReducer
import com.branorel.smart.ui.mt.RecordingImportQueue
import com.branorel.smart.ui.mt.RecordingImportTransportGuard
import com.branorel.smart.ui.mt.RecordingListItem
import com.branorel.smart.ui.mt.util.RecordingImportFileStore
import com.branorel.smart.ui.mt.util.RecordingImportedAudioValidationPolicy
import com.branorel.smart.ui.mt.vm.AiMeetingVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.BufferedOutputStream
import java.io.File
import java.util.UUID

class RecordingListV2Activity : BaseActivity() {

    // region ===== properties =====

    val lock = Any()

    /**
     * Main-thread handler that runs the battery and transfer timeouts, any timeoutTask, and every
     * posted file-list request.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Random per-activity value put into source-file names, so part files from two activity
     * instances never share a name.
     */
    private val sessionId = UUID.randomUUID().toString()
    /**
     * Maps a device file name to its RecordEntity for the file being imported; onComplete reads
     * the expected length from it.
     */
    val recordsByName = mutableMapOf<String, RecordEntity>()
    lateinit var mAdapter: RecordingAdapter
    /**
     * Latest device file list, replaced whole on each onFileNames reply and copied under lock
     * before any other thread reads it.
     */
    private val records = mutableListOf<RecordEntity>()
    val importQueue = RecordingImportQueue()
    val viewModel: AiMeetingVM by viewModel()
    /**
     * Database rows keyed by absolute file path, filled by the meetingHistory observer and used to
     * mark transcribed items and to skip duplicate inserts.
     */
    private var audioFileMap: Map<String, AudioFileEntity> = emptyMap()
    /**
     * Name and progress (0..100) of the file being imported; refreshList shows them on the
     * matching row only.
     */
    private var importingFileName = ""
    private var importProgress = 0
    /**
     * Ticket of the current import, or null when idle; callbacks compare against it to drop work
     * from stale tickets.
     */
    var importingTicket: RecordingImportQueue.Ticket? = null
    var fileListLoading = false
    /**
     * While true, requestFileList refuses to run, and onDestroy releases the V2 transport if the
     * device is still connected.
     */
    var transferPending = false
    var timeoutTask: Runnable? = null
    /**
     * Each timeout keeps the ticket it was armed for, so cancelling with another ticket leaves it
     * armed.
     */
    private var batteryTicket: RecordingImportQueue.Ticket? = null
    private var batteryTimeoutTask: Runnable? = null
    private var transferTicket: RecordingImportQueue.Ticket? = null
    private var transferTimeoutTask: Runnable? = null
    var outputStream: BufferedOutputStream? = null
    var outputFile: File? = null
    var sourceFile: File? = null
    private lateinit var binding: ActivityRecordingListBinding

    // endregion properties

    // region ===== lifecycle =====

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecordingListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onDestroy() {
        // Teardown runs under lock so that no device callback can change the import state halfway
        // through the reset.
        synchronized(lock) {
            importingTicket
                ?.takeIf { importQueue.isInStage(it, RecordingImportQueue.Stage.TRANSFERRING) }
                ?.let {
                    // The transport is released here only when the import had already reached the
                    // transferring stage.
                    RecordingImportTransportGuard.releaseTransport(RecordingImportTransportGuard.Protocol.V2)
                }
            if (transferPending &&
                BleOperateManager.getInstance().isConnected
            ) {
                RecordingImportTransportGuard.releaseTransport(
                    RecordingImportTransportGuard.Protocol.V2,
                )
            }
            cancelTimeoutTask()
            fileListLoading = false
            cancelBatteryTimeout()
            cancelTransferTimeout()
            // Clearing the queue before the callback is removed means any callback still in flight
            // fails its ticket and stage checks.
            importQueue.clear()
            RecordHandleV2.getInstance().clearCallback()
            closeOutputStream()
            // The partial output file is deleted, so a transfer interrupted by leaving the screen
            // leaves no file behind.
            outputFile?.let { RecordingImportFileStore.deleteQuietly(it) }
            outputFile = null
            recordsByName.clear()
            importingTicket = null
            transferPending = false
            sourceFile = null
            importingFileName = ""
            importProgress = 0
            QCApplication.getInstance().deviceNotifyConfirmation = 0
        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        if (messageEvent is BluetoothEvent) {
            if (messageEvent.isEnabled()) {
                // When Bluetooth comes back, the list is asked for only if no V2 transfer still
                // holds the transport.
                if (!RecordingImportTransportGuard
                        .isTransportBusy(RecordingImportTransportGuard.Protocol.V2)
                ) {
                    postFileListRequest(showLoading = true)
                }
            } else {
                val changed = synchronized(lock) {
                    cancelTimeoutTask()
                    transferPending = false
                    fileListLoading = false
                    // True only if an import was running and abortImport cancelled it; the UI is
                    // then refreshed outside the lock.
                    importingTicket?.let(::abortImport) == true
                }
                if (changed) postImportUiRefresh()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Skips the request until the binding exists, because the file-name reply writes to the
        // binding's views.
        if (::binding.isInitialized) {
            synchronized(lock) { requestFileList(showLoading = true) }
        }
        // Asks the view model for rows again each time the screen resumes, so the imported and
        // transcribed marks can change after other screens.
        reloadFromQueue()
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_mt_7)
        binding.titleBar.rightImage.visibility = View.VISIBLE
        binding.titleBar.rightImage.setImageResource(R.mipmap.ic_audio_file_tranlste_language)
        binding.titleBar.rightImage.setOnClickListener(RecordingActionClickListener(this, 2))

        binding.titleBar.imageShare.visibility = View.VISIBLE
        binding.titleBar.imageShare.setImageResource(R.mipmap.ic_eidt_delete_file)
        binding.titleBar.imageShare.setOnClickListener {
            if (importQueue.isBusy) {
                GlobalScope.launch(Dispatchers.Main) {
                    "正在导入文件，请稍后再删除".showToast()
                }
            }
        }

        mAdapter = RecordingAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = mAdapter
        viewModel.meetingHistory.observe(this) { audioFiles ->
            synchronized(lock) {
                // Re-keys the rows by path; refreshList then runs outside the lock and reads a
                // snapshot of this map.
                audioFileMap = audioFiles!!.associateBy { it.filePath }
            }
            refreshList()
        }
        viewModel.meetingNameState.observe(this) {
            // A meeting name change queries the rows again for the current paths, which in turn
            // triggers the meetingHistory observer.
            reloadFromQueue()
        }
        mAdapter.addChildClickViewIds(
            R.id.cls_item, R.id.tv_import, R.id.iv_delete
        )
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (position !in 0 until mAdapter.data.size) return@setOnItemChildClickListener
            val file = mAdapter.getItem(position)
            when (view.id) {
                R.id.tv_import -> {
                    // Only one import may be active: a waiting ticket, a current ticket or a
                    // pending transfer all block a new tap.
                    if (!importQueue.isEmpty || importingTicket != null || transferPending) {
                        "A recording file is already in the queue".showToast()
                        return@setOnItemChildClickListener
                    }
                    if (file.imported) {
                        "Already imported".showToast()
                        return@setOnItemChildClickListener
                    }
                    // The queue is empty here, so the enqueue is taken to start at once and its
                    // Start ticket becomes the current one.
                    val ticket = (importQueue.enqueue(file.record.fileName) as RecordingImportQueue.EnqueueResult.Start).ticket
                    recordsByName[file.record.fileName] = file.record
                    importingTicket = ticket
                    requestFileList(showLoading = false)
                    // The import continues only once the battery reply arrives; startBatteryCheck
                    // arms a 20 s abort in case no reply comes.
                    startBatteryCheck(ticket)
                }

                R.id.iv_delete -> {
                    if (importQueue.isBusy) {
                        GlobalScope.launch(Dispatchers.Main) {
                            "正在导入文件，请稍后再删除".showToast()
                        }
                    }
                }
            }
        }
        // First list request, made under lock like every other caller of requestFileList.
        synchronized(lock) { requestFileList(showLoading = true) }
    }

    // endregion lifecycle

    // region ===== data =====

    private fun requestFileList(showLoading: Boolean) {
        // The request is skipped while a list request is in flight, an import or transfer is
        // active, the device is disconnected, the V2 transport is busy or the activity is closing.
        if (fileListLoading ||
            importingTicket != null ||
            transferPending ||
            !BleOperateManager.getInstance().isConnected ||
            RecordingImportTransportGuard
                .isTransportBusy(RecordingImportTransportGuard.Protocol.V2) ||
            isFinishing || isDestroyed
        ) return
        // Replaces any import callback with a list-only one whose data, progress and completion
        // handlers ignore their input.
        RecordHandleV2.getInstance().clearCallback()
        RecordHandleV2.getInstance().initRegister()
        RecordHandleV2.getInstance().registerCallback(object : IRecordCallback {
            override fun onReceiver(data: ByteArray) = Unit
            override fun onProgress(progress: Float) = Unit
            override fun onComplete() = Unit
            override fun onFileNames(fileNames: ArrayList<RecordEntity>) {
                onFileNamesReceived(fileNames)
            }

            override fun onActionResult(state: Int) {
                synchronized(lock) {
                    fileListLoading = false
                    cancelTimeoutTask()
                    // Any action result ends the loading state and cancels timeoutTask, whatever
                    // the state value is.
                    transferPending = false
                }
                XLog.e("Record V2 delete result: $state")
            }
        })
        // With showLoading false, only the listing callback is registered and start(0) is not
        // sent; a later reply still reaches onFileNamesReceived.
        if (showLoading) {
            // Set before start so that a second caller is refused meanwhile; it is cleared on an
            // exception or when file names arrive.
            fileListLoading = true
            try {
                RecordHandleV2.getInstance().start(0)
            } catch (e: Exception) {
                fileListLoading = false
                XLog.d("Record V2 file list request failed: ${e.message}")
            }
        }
    }

    private fun onFileNamesReceived(fileNames: ArrayList<RecordEntity>) {
        // Copies the callback's list under lock and returns that copy, so the UI code below never
        // reads the list the device layer handed over.
        val copiedRecords = synchronized(lock) {
            fileListLoading = false
            fileNames.toList().also {
                records.clear()
                records.addAll(it)
            }
        }
        XLog.e("fileNames:$copiedRecords")

        ktxRunOnUi {
            // An empty list shows the no-data layout and hides the recycler view; any other list
            // does the reverse.
            if (copiedRecords.isEmpty()) {
                binding.noDataLayout.visible()
                binding.recyclerView.gone()
            } else {
                binding.noDataLayout.gone()
                binding.recyclerView.visible()
            }
            refreshList()
        }

        // Asks for database rows at the local path of each device file; the answer comes back
        // through the meetingHistory observer.
        syncPathsToViewModel(copiedRecords)
    }

    /**
     * Local path for a device file name: the file with that name in FileUtils.getRecordDir(), so
     * the list, the row lookup and the import all agree on it.
     */
    fun recordingAudioPath(fileName: String): String =
        File(FileUtils.getRecordDir(), fileName).absolutePath

    private fun syncPathsToViewModel(records: List<RecordEntity>) {
        val records = RecordingDeletionStateReducer.copyRecords(records)
        viewModel.queryAudioFilesByPaths(ArrayList(records.map { recordingAudioPath(it.fileName) }))
    }

    private fun reloadFromQueue() {
        // Copies records under lock and then queries outside it, so the view model call never runs
        // while the lock is held.
        val snapshot = synchronized(lock) { RecordingDeletionStateReducer.copyRecords(records) }
        syncPathsToViewModel(snapshot)
    }

    // endregion data

    // region ===== import queue =====

    fun postImportUiRefresh(queryAudioFiles: Boolean = false) {
        // Refreshes the list on the UI thread; with queryAudioFiles true it also asks for rows
        // again, so a newly imported file picks up its database row.
        ktxRunOnUi {
            refreshList()
            if (queryAudioFiles) reloadFromQueue()
        }
    }

    internal fun postSpeedDebug(text: String) {
        ktxRunOnUi {
            if (::binding.isInitialized) {
                binding.speedDebug.text = text
            }
        }
    }

    fun startBatteryCheck(ticket: RecordingImportQueue.Ticket) {
        val changed = synchronized(lock) {
            // Acts only when the ticket is current and still in battery checking; otherwise the
            // call returns without sending anything.
            if (importingTicket != ticket ||
                !importQueue.isInStage(ticket, RecordingImportQueue.Stage.BATTERY_CHECKING)
            ) {
                false
            } else {
                // Cancels the previous battery timeout so that at most one is armed at a time.
                cancelBatteryTimeout()
                val task = Runnable {
                    // On timeout the import is aborted only if the ticket can still be cancelled,
                    // and the list is then asked for again without the loading flag.
                    val aborted = synchronized(lock) { abortImport(ticket) }
                    if (aborted) {
                        postImportUiRefresh()
                        postFileListRequest(showLoading = false)
                    }
                }
                batteryTicket = ticket
                batteryTimeoutTask = task
                importingFileName = ticket.fileName
                importProgress = 0
                handler.postDelayed(task, BATTERY_TIMEOUT_MS)
                true
            }
        }
        if (!changed) return
        // The progress bar is reset to 0 for the new file name before the battery command goes
        // out.
        postImportUiRefresh()
        // Battery level request; the import only continues once the reply arrives.
        CommandHandle.getInstance().executeReqCmd(
            SimpleKeyReq(3.toByte()),
            BatteryResponseHandler(this, ticket, 1),
        )
    }

    fun startTransfer(ticket: RecordingImportQueue.Ticket): Boolean {
        // Returns false, leaving the state alone, unless this ticket is current and transferring,
        // no list request is running, the device is connected and the V2 transport is free.
        if (importingTicket != ticket ||
            !importQueue.isInStage(ticket, RecordingImportQueue.Stage.TRANSFERRING) ||
            fileListLoading ||
            !BleOperateManager.getInstance().isConnected ||
            RecordingImportTransportGuard.isTransportBusy(RecordingImportTransportGuard.Protocol.V2)
        ) return false

        // The list callback is swapped for one bound to this ticket, so every chunk and result
        // below belongs to this transfer.
        RecordHandleV2.getInstance().clearCallback()
        RecordHandleV2.getInstance().initRegister()
        RecordHandleV2.getInstance().registerCallback(object : IRecordCallback {
            override fun onReceiver(data: ByteArray) {
                val shouldNotify = synchronized(lock) {
                    if (importingTicket == ticket &&
                        importQueue.isInStage(ticket, RecordingImportQueue.Stage.TRANSFERRING)
                    ) {
                        try {
                            // Each chunk goes straight to the output stream, and each write pushes
                            // the 90 s inactivity abort back.
                            checkNotNull(outputStream).write(data)
                            scheduleTransferTimeout(ticket)
                            false
                        } catch (e: Exception) {
                            XLog.d("AudioImport V2 write failed file=${ticket.fileName}: ${e.message}")
                            closeOutputStream()
                            outputFile?.let { RecordingImportFileStore.deleteQuietly(it) }
                            RecordHandleV2.getInstance().clearCallback()
                            RecordingImportTransportGuard.releaseTransport(
                                RecordingImportTransportGuard.Protocol.V2
                            )
                            // Aborts the import after a failed write; shouldNotify is true only if
                            // the ticket was still cancellable.
                            abortImport(ticket)
                        }
                    } else {
                        false
                    }
                }
                if (shouldNotify) postImportUiRefresh()
            }

            override fun onProgress(progress: Float) {
                val shouldNotify = synchronized(lock) {
                    if (importingTicket == ticket &&
                        importQueue.isInStage(ticket, RecordingImportQueue.Stage.TRANSFERRING)
                    ) {
                        // Truncates the device progress and clamps it: 42.9f becomes 42, 123.0f
                        // becomes 100 and -1.5f becomes 0.
                        importProgress = progress.toInt().coerceIn(0, 100)
                        // Set to 4 while data is arriving; finishImport, abortImport and onDestroy
                        // reset it to 0.
                        QCApplication.getInstance().deviceNotifyConfirmation = 4
                        scheduleTransferTimeout(ticket)
                        true
                    } else {
                        false
                    }
                }
                if (shouldNotify) postImportUiRefresh()
            }

            override fun onComplete() {
                var cleanupChanged = false
                var finished = false
                var invalidLength = false
                var imported = false
                var finishedTicket: RecordingImportQueue.Ticket? = null
                synchronized(lock) {
                    // moveToStage succeeds only if the ticket is still transferring, so a repeated
                    // onComplete finds the wrong stage and does nothing.
                    if (importingTicket == ticket &&
                        importQueue.moveToStage(
                            ticket,
                            RecordingImportQueue.Stage.TRANSFERRING,
                            RecordingImportQueue.Stage.POST_PROCESSING,
                        )
                    ) {
                        cancelBatteryTimeout(ticket)
                        cancelTransferTimeout(ticket)
                        // A failed flush or close means the file may be incomplete, so the import
                        // is aborted rather than committed.
                        if (!closeOutputStream()) {
                            XLog.d("AudioImport V2 output close failed file=${ticket.fileName}")
                            cleanupChanged = abortImport(ticket)
                        } else {
                            val output = outputFile
                            val source = sourceFile
                            val record = recordsByName[ticket.fileName]
                            // Without an output file, a source file or the expected record there
                            // is nothing to check or commit, so the import is aborted.
                            if (output == null || source == null || record == null) {
                                cleanupChanged = abortImport(ticket)
                            } else if (!RecordingImportedAudioValidationPolicy.isValidLength(
                                    actualLength = output.length(),
                                    expectedLength = record.length,
                                )
                            ) {
                                // A length mismatch still counts as finished rather than aborted,
                                // so the queue moves on to its next ticket once the output is
                                // deleted.
                                finished = true
                                invalidLength = true
                                XLog.e(
                                    "AudioImport V2 invalid imported file=${ticket.fileName} " +
                                        "actual=${output.length()} expected=${record.length}"
                                )
                                RecordingImportFileStore.deleteQuietly(output)
                                finishedTicket = finishImport(ticket)
                            } else if (RecordingImportFileStore.commitFile(output, source)) {
                                finished = true
                                registerAudioFile(record, source)
                                finishedTicket = finishImport(ticket)
                                imported = true
                            } else {
                                XLog.d("AudioImport V2 commit failed file=${ticket.fileName}")
                                cleanupChanged = abortImport(ticket)
                            }
                        }
                    }
                }
                // UI work runs after the lock is released; rows are queried again only when a file
                // was actually imported.
                if (cleanupChanged || finished) postImportUiRefresh(queryAudioFiles = imported)
                if (invalidLength) {
                    ktxRunOnUi {
                        getString(R.string.meeting_27).showToast()
                    }
                }
                if (finished) {
                    val next = finishedTicket
                    if (next != null) {
                        // The next ticket from the queue starts at battery checking, so each file
                        // gets its own battery check.
                        startBatteryCheck(next)
                    } else {
                        postFileListRequest(showLoading = false)
                    }
                } else if (cleanupChanged) {
                    postFileListRequest(showLoading = false)
                }
            }

            override fun onFileNames(fileNames: ArrayList<RecordEntity>) {
                onFileNamesReceived(fileNames)
            }

            override fun onActionResult(state: Int) {
                // A state of 0 is ignored; any other state during the transfer ends the import.
                if (state == 0) return
                val shouldNotify = synchronized(lock) {
                    if (importingTicket == ticket &&
                        importQueue.isInStage(ticket, RecordingImportQueue.Stage.TRANSFERRING)
                    ) {
                        XLog.d("AudioImport V2 terminal error file=${ticket.fileName} code=$state")
                        closeOutputStream()
                        outputFile?.let { RecordingImportFileStore.deleteQuietly(it) }
                        abortImport(ticket)
                    } else {
                        false
                    }
                }
                if (shouldNotify) {
                    postImportUiRefresh()
                    postFileListRequest(showLoading = false)
                }
            }
        })
        // Starts reading the named file, whose chunks arrive in onReceiver; the method returns
        // true without waiting for them.
        RecordHandleV2.getInstance().readRecordFile(0, ticket.fileName)
        return true
    }

    /**
     * Ends the current ticket after post-processing and returns the next ticket the queue starts,
     * or null when none is waiting.
     */
    private fun finishImport(
        ticket: RecordingImportQueue.Ticket,
    ): RecordingImportQueue.Ticket? {
        cancelBatteryTimeout(ticket)
        cancelTransferTimeout(ticket)
        closeOutputStream()
        // Removes the temporary output if it is still there, after any commit in onComplete has
        // already run.
        outputFile?.let { RecordingImportFileStore.deleteQuietly(it) }
        outputFile = null
        // Removes only this file's record, whereas abortImport clears them all.
        recordsByName.remove(ticket.fileName)
        val started = importQueue.finish(ticket)
        // The returned next ticket becomes current at once, so a new tap stays blocked until the
        // queue is empty.
        importingTicket = started
        sourceFile = null
        importingFileName = ""
        importProgress = 0
        QCApplication.getInstance().deviceNotifyConfirmation = 0
        return started
    }

    private fun registerAudioFile(record: RecordEntity, meetingFile: File) {
        // Adds a database row only when none exists for this path, so repeating an import creates
        // no duplicate. Duration is the length in 32-byte frames, as for the other imports.
        if (audioFileMap[meetingFile.absolutePath] == null) {
            viewModel.insertAudioFile(
                AudioFileEntity(
                    createTime = System.currentTimeMillis(),
                    deviceAddress = UserConfig.getInstance().deviceAddressNoClear,
                    fileName = record.fileName,
                    filePath = recordingAudioPath(record.fileName),
                    duration = (record.length / 32).toInt(),
                ),
            )
        }
    }

    /**
     * Returns false, doing nothing, if the queue will not cancel the ticket, so a second abort is
     * harmless and callers refresh the UI only for the call that actually aborted.
     */
    fun abortImport(ticket: RecordingImportQueue.Ticket): Boolean {
        if (!importQueue.cancel(ticket)) return false
        cancelBatteryTimeout(ticket)
        cancelTransferTimeout(ticket)
        RecordHandleV2.getInstance().clearCallback()
        closeOutputStream()
        outputFile?.let { RecordingImportFileStore.deleteQuietly(it) }
        outputFile = null
        // Clears every stored record and all import fields, returning the screen to its idle
        // state.
        recordsByName.clear()
        importingTicket = null
        sourceFile = null
        importingFileName = ""
        importProgress = 0
        QCApplication.getInstance().deviceNotifyConfirmation = 0
        return true
    }

    fun postFileListRequest(showLoading: Boolean) {
        // Posting defers the request until the current callback has returned, and the request then
        // takes the lock on the main thread.
        handler.post {
            synchronized(lock) { requestFileList(showLoading) }
        }
    }

    private fun refreshList() {
        // The snapshot is taken under lock; the items are then built from it without holding the
        // lock.
        val snapshot = synchronized(lock) {
            RecordingListSnapshot(
                RecordingDeletionStateReducer.copyRecords(records),
                importingFileName,
                importProgress,
                audioFileMap,
            )
        }
        val listItems = snapshot.records.map { file ->
            val path = recordingAudioPath(file.fileName)
            val audioFile = snapshot.audioFileMap[path]
            // A row is marked imported when a non-empty file exists at its local path, whatever
            // the database holds.
            val recordingExists = FileUtils.getFileSize(path) > 0
            RecordingListItem(
                record = file,
                imported = recordingExists,
                transcribed = audioFile?.hasTranscriptionCache() == true,
                importing = snapshot.importingFileName == file.fileName,
                importProgress = if (snapshot.importingFileName == file.fileName) snapshot.importingProgress else 0,
            )
        }
        mAdapter.setList(listItems)
    }

    private fun closeOutputStream(): Boolean {
        // No stream counts as success, and the field is cleared before flushing, so a second call
        // returns true at once.
        val output = outputStream ?: return true
        outputStream = null
        var success = true
        // Flush and close are tried separately so that a failed flush still lets the stream close;
        // either failure makes the result false.
        try {
            output.flush()
        } catch (e: Exception) {
            XLog.d("AudioImport V2 flush failed: ${e.message}")
            success = false
        }
        try {
            output.close()
        } catch (e: Exception) {
            XLog.d("AudioImport V2 stream close failed: ${e.message}")
            success = false
        }
        return success
    }

    fun buildSourceFile(
        meetingFile: File,
        ticket: RecordingImportQueue.Ticket,
    ): File = checkNotNull(meetingFile.parentFile).let {
        RecordingImportFileStore.createPartFile(
            File(it, "${meetingFile.name}.$sessionId.${ticket.generation}.source")
        )
    }

    fun scheduleTransferTimeout(ticket: RecordingImportQueue.Ticket) {
        // Re-arming replaces the previous timer, which makes this an inactivity timeout: a chunk
        // at 0 s sets the abort for 90 s, and another at 10 s moves it to 100 s.
        cancelTransferTimeout(ticket)
        val task = Runnable {
            val aborted = synchronized(lock) { abortImport(ticket) }
            if (aborted) {
                postImportUiRefresh()
                postFileListRequest(showLoading = false)
            }
        }
        transferTicket = ticket
        transferTimeoutTask = task
        handler.postDelayed(task, TRANSFER_TIMEOUT_MS)
    }

    fun cancelBatteryTimeout(ticket: RecordingImportQueue.Ticket? = null) {
        // Without a ticket the timeout is always cancelled; with one, only the timeout armed for
        // that ticket is, so a stale ticket cannot cancel a newer timer.
        if (ticket != null && batteryTicket != ticket) return
        batteryTimeoutTask?.let(handler::removeCallbacks)
        batteryTimeoutTask = null
        batteryTicket = null
    }

    private fun cancelTransferTimeout(ticket: RecordingImportQueue.Ticket? = null) {
        if (ticket != null && transferTicket != ticket) return
        transferTimeoutTask?.let(handler::removeCallbacks)
        transferTimeoutTask = null
        transferTicket = null
    }

    fun cancelTimeoutTask() {
        timeoutTask?.let(handler::removeCallbacks)
        timeoutTask = null
    }

    // endregion import queue

    // region ===== model =====

    data class RecordingListSnapshot(
        val records: List<RecordEntity>,
        val importingFileName: String,
        val importingProgress: Int,
        val audioFileMap: Map<String, AudioFileEntity>,
    )

    // endregion model

    companion object {
        /**
         * Wait for the battery reply before the import is aborted: 20 seconds.
         */
        private const val BATTERY_TIMEOUT_MS = 20_000L
        /**
         * Longest gap allowed between transfer callbacks before the import is aborted: 90 seconds.
         */
        private const val TRANSFER_TIMEOUT_MS = 90_000L
    }
}
