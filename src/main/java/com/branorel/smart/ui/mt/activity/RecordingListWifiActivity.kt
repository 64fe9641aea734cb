/*
 * Lists the locally stored recordings and runs their import from a connected device over a
 * temporary Wi-Fi link. onCreate gives the view model a weakly held download listener and reads
 * the device's file count through LargeDataHandler. openWifiTransferMode, the Wi-Fi callbacks and
 * the helper objects in this package then move an import through opening, connecting and
 * downloading. A timer posted on the main-looper handler guards each phase: 20 s for opening, 60 s
 * for connecting, and a 180 s watchdog that download events re-arm. The public flags and retry
 * counters are shared with those callbacks and decide whether a failure retries, recovers or ends
 * the import.
 */
package com.branorel.smart.ui.mt.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.LargeDataHandler
import com.lanriren.ble.base.communication.entity.RecordEntity
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.ktx.powerManager
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.show
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityRecordingListBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.mt.RecordingWifiAdapter
import com.branorel.smart.ui.mt.vm.AiMeetingVM
import com.branorel.smart.ui.wifi.LocalNetworkFailure
import com.branorel.smart.ui.wifi.WifiFilesDownloadListener
import com.branorel.smart.ui.wifi.ap.TempWifiHelper
import com.branorel.smart.ui.wifi.broadcast.WifiStateReceiver
import com.realsil.sdk.bbpro.callbacks3.CallbackDispatcher
import com.realsil.sdk.bbpro.click2.ClickDispatcher
import com.realsil.sdk.bbpro.recording.WifiImportWatchdog
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.ref.WeakReference
import java.util.Locale

class RecordingListWifiActivity : BaseActivity() {

    lateinit var binding: ActivityRecordingListBinding
    lateinit var mAdapter: RecordingWifiAdapter
    lateinit var wifiManager: WifiManager
    /**
     * WifiIpCallback sets this when an IP arrives, and it or a connect retry clears it; a download
     * starts only if it is still true 500 ms later.
     */
    var wifiConnected = false
    /**
     * importing, downloadStarted and downloadComplete together give the phase: connecting is
     * importing without downloadStarted, downloading has both, and downloadComplete blocks
     * recovery and makes later connect and disconnect events be ignored.
     */
    var importing = false
    /**
     * Shared by the connect timeout and WifiConnectErrorCallback, so the two paths together allow
     * one retry; a successful IP resets it to 0.
     */
    var connectRetryCount = 0
    var downloadComplete = false
    var downloadStarted = false
    /**
     * recoverWifiImport allows one recovery per transfer, and fileDownloadComplete resets this
     * count to 0.
     */
    var recoveryCount = 0
    var importReady = true


    lateinit var wifiReceiver: WifiStateReceiver
    var receiverRegistered = false
    /**
     * Set by a recovery and cleared only by fileDownloadComplete; while it is true,
     * recoverWifiImport refuses to start another recovery.
     */
    var recovering = false
    val fileNames = arrayListOf<RecordEntity>()

    val viewModel: AiMeetingVM by viewModel()

    /**
     * Download watchdog posted on handler. cancelTimeout removes it, and each download start or
     * progress event posts it again with 180000 ms (3 minutes).
     */
    val timeoutTask = WifiImportWatchdog(this, 1)

    val outDeviceListener = OutDeviceListener(this)

    /**
     * From Android 13 the NEARBY_WIFI_DEVICES permission covers Wi-Fi device access, while older
     * versions need the location permissions instead.
     */
    val permissions = buildList {
        add(Manifest.permission.INTERNET)
        add(Manifest.permission.ACCESS_WIFI_STATE)
        add(Manifest.permission.CHANGE_WIFI_STATE)
        add(Manifest.permission.ACCESS_NETWORK_STATE)
        add(Manifest.permission.CHANGE_NETWORK_STATE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            add(Manifest.permission.NEARBY_WIFI_DEVICES)
        } else {
            add(Manifest.permission.ACCESS_COARSE_LOCATION)
            add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }.toTypedArray()

    /**
     * Registered while the activity is being constructed, because Activity Result launchers must
     * be registered before the activity is started.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        WifiImportResponseHandler(this, 1)
    )

    /** 打开 WiFi 传输模式后的超时处理。 */
    val openWifiTimeoutRunnable = MyRunnable()

    /**
     * Runs 20000 ms after openWifiTransferMode unless something removes it first, and returns the
     * screen to the connect prompt.
     */
    inner class MyRunnable : Runnable {
        override fun run() {
            ktxRunOnUi {
                XLog.e("WiFi import open WiFi timeout")
            }
            showConnectPrompt()
            binding.count.text = getString(R.string.album_glass_14)
        }
    }
    /**
     * Uses the main looper, so every timer posted on it runs on the UI thread and can touch views
     * directly; it handles no messages of its own.
     */
    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }
    val p2pTimeoutRunnable = P2pConnectFailRunnable()

    /**
     * Connect timeout. The first time it fires (connectRetryCount 0), it releases the temporary
     * Wi-Fi and reopens transfer mode, which re-arms the 20 s timer. The next time it fires (count
     * 1), it gives up and shows the album prompt.
     */
    @SuppressLint("MissingPermission")
    inner class P2pConnectFailRunnable : Runnable {
        override fun run() {
            importing = false
            if (connectRetryCount < 1) {
                try {
                    XLog.e("WiFi import P2P connect timeout, retry flow")
                    binding.count.text = getString(R.string.album_glass_33)
                    wifiConnected = false
                    connectRetryCount++
                    TempWifiHelper.release()
                    openWifiTransferMode()
                    binding.importButton.text = getString(R.string.h_glass_119)
                    binding.importButton.isEnabled = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                handler.removeCallbacks(p2pTimeoutRunnable)
                showAlbumPrompt()
                binding.count.text = getString(R.string.album_glass_14)
            }
        }
    }

    /**
     * Receives download events from the view model. It holds the activity weakly because the view
     * model can outlive it, and each callback does nothing once the activity is gone. The lambdas
     * given to ktxRunOnUi have the activity as receiver, which is how binding and getString
     * resolve inside this nested class.
     */
    class MyWifiDownLoadListener(val activityRef: WeakReference<RecordingListWifiActivity>) :
        WifiFilesDownloadListener {
        override fun fileCount(index: Int, total: Int) {
            activityRef.get()?.let { activity ->
                XLog.e("${total}files curr fileName index:$index")
                activity.ktxRunOnUi {
                    // For example, index 2 of total 5 fills the format with "2/5".
                    binding.count.text = String.format(getString(R.string.qc_mt_5), "$index/$total")
                    binding.tvSpeed.text = ""
                }
            }
        }

        override fun fileProgress(progress: Int, fileName: String?) {
            activityRef.get()?.let { activity ->
                try {
                    // Re-arm the watchdog on each progress event, so it fires only after 180000 ms
                    // with no progress.
                    activity.cancelTimeout()
                    activity.handler.postDelayed(activity.timeoutTask, 180000L)
                    activity.binding.mediaProgress.visibility = View.VISIBLE
                    activity.binding.mediaProgress.progress = progress
                    activity.ktxRunOnUi {
                        binding.importButton.text = getString(R.string.h_glass_119)
                        binding.importButton.isEnabled = false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun fileDownloadError(code: Int, msg: String?) {
            activityRef.get()?.let { activity ->
                // 根据错误信息归类网络失败原因
                val detail = (msg ?: "").lowercase(Locale.ROOT)
                val category = if (detail.contains("eperm") ||
                    detail.contains("operation not permitted") ||
                    detail.contains("permission denied")
                ) {
                    LocalNetworkFailure.ACCESS_BLOCKED
                } else if (detail.contains("econnaborted") || detail.contains("connection abort")) {
                    LocalNetworkFailure.CONNECTION_ABORTED
                } else {
                    LocalNetworkFailure.OTHER
                }
                XLog.e("AudioImport wifi download error:${code} fileType:2 category=$category detail=${msg}")
                activity.cancelTimeout()
                activity.ktxRunOnUi {
                    try {
                        // A recovery takes over here; only when recoverWifiImport refuses does the
                        // import end and the file count get read again.
                        if (recoverWifiImport()) {
                            return@ktxRunOnUi
                        }
                        resetImportState(true)
                        showToast(getString(R.string.album_glass_14))

                        viewModel.cancelWifiImportBatch()
                        TempWifiHelper.release()
                        LargeDataHandler.getInstance()
                            .readWifiRecordFileCount(WifiImportResponseHandler(this, 0))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        override fun fileDownloadStart() {
            activityRef.get()?.let { activity ->
                try {
                    // Setting downloadStarted makes later failures bypass WifiConnectErrorCallback
                    // and qualify for disconnect recovery instead.
                    activity.downloadStarted = true
                    activity.cancelTimeout()
                    activity.handler.postDelayed(activity.timeoutTask, 180000L)
                    // Keep the screen on and hold a partial wake lock for at most 10 * 60 * 1000 =
                    // 600000 ms; releaseWakeLock undoes both.
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    activity.powerManager()?.let { manager ->
                        activity.wakeLock = manager.newWakeLock(
                            PowerManager.ON_AFTER_RELEASE or PowerManager.PARTIAL_WAKE_LOCK,
                            "DeviceFirmwareUpdateActivity"
                        )
                        activity.wakeLock?.acquire(10 * 60 * 1000L)
                    }
                    activity.ktxRunOnUi {
                        binding.tvSpeed.show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun fileDownloadComplete() {
            activityRef.get()?.let { activity ->
                XLog.e("AudioImport wifi all files downloaded")
                activity.cancelTimeout()
                // Once set, recoverWifiImport and the Wi-Fi callbacks ignore any disconnects or
                // errors that follow the transfer.
                activity.downloadComplete = true
                activity.recoveryCount = 0
                activity.recovering = false
                LargeDataHandler.getInstance().sendWifiRecordTransferComplete()
                activity.ktxRunOnUi {
                    resetImportState(false)
                    TempWifiHelper.release()
                    binding.mediaProgress.visibility = View.VISIBLE
                }
            }
        }

        override fun recordingToPcmError(fileName: String?, errorInfo: String) {
            activityRef.get()?.let { activity ->
                XLog.e("AudioImport wifi recording import invalid fileName=$fileName error=$errorInfo")
                activity.cancelTimeout()
                activity.ktxRunOnUi {
                    // A file that fails conversion ends the whole batch: the state resets to the
                    // album prompt, the view model batch is cancelled and local audio is queried
                    // again.
                    resetImportState(true)
                    showToast(getString(R.string.meeting_27))
                    viewModel.cancelWifiImportBatch()
                    TempWifiHelper.release()
                    viewModel.queryAllLocalAudio()
                }
            }
        }

    }

    /**
     * Created in fileDownloadStart and dropped by releaseWakeLock; it is null while no download
     * holds it.
     */
    var wakeLock: PowerManager.WakeLock? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecordingListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Maps each stored audio item to a RecordEntity for the adapter; an empty list shows the
        // no-data layout and hides imageShare. mAdapter is a lateinit assigned in setupViews, so
        // that method must have run before the first value arrives.
        viewModel.audioDurationState.observe(this) {
            val entityData = mutableListOf<RecordEntity>()
            it!!.forEach {
                entityData.add(it.toRecordEntity())
            }
            binding.noDataLayout.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            binding.titleBar.imageShare.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            mAdapter.setList(entityData)
        }


        viewModel.wifiDownloadListener =
            MyWifiDownLoadListener(WeakReference(this@RecordingListWifiActivity))
        BleOperateManager.getInstance().addOutDeviceListener(209, outDeviceListener)
        XLog.e("AudioImport opus=${UserConfig.getInstance()!!.audioIsOpus}")
        LargeDataHandler.getInstance()
            .readWifiRecordFileCount(WifiImportResponseHandler(this@RecordingListWifiActivity, 0))
    }

    /**
     * Drops the listener, cancels all three timers, unregisters the receiver and device listener,
     * cancels the batch, and releases the wake lock and temporary Wi-Fi, so nothing posted or
     * registered outlives the activity.
     */
    override fun onDestroy() {
        viewModel.wifiDownloadListener = null
        handler.removeCallbacks(openWifiTimeoutRunnable)
        handler.removeCallbacks(p2pTimeoutRunnable)
        cancelTimeout()
        unregisterWifiReceiver()
        BleOperateManager.getInstance().removeOutDeviceListener(209)
        viewModel.cancelWifiImportBatch()
        releaseWakeLock()
        TempWifiHelper.release()
        super.onDestroy()
    }

    /**
     * Returns the screen to idle after an import ends: it cancels the watchdog, clears the
     * progress view and wake lock, and shows the album prompt when showLocalHint is true or the
     * connect prompt when it is false.
     */
    fun resetImportState(showLocalHint: Boolean) {
        cancelTimeout()
        importing = false
        downloadStarted = false
        binding.clsStatus1.visibility = View.GONE
        binding.tvSpeed.text = ""
        binding.mediaProgress.currentProgress = 0f
        binding.mediaProgress.invalidate()
        binding.mediaProgress.progress = 0
        if (showLocalHint) {
            showAlbumPrompt()
        } else {
            showConnectPrompt()
        }

        releaseWakeLock()
    }

    /**
     * Clears the phase flags and removes every pending timer, so only the new 20000 ms open
     * timeout is armed, then asks LargeDataHandler to open the mode.
     */
    fun openWifiTransferMode() {
        importing = true
        downloadStarted = false
        downloadComplete = false
        handler.removeCallbacks(openWifiTimeoutRunnable)
        handler.removeCallbacks(p2pTimeoutRunnable)
        cancelTimeout()
        handler.postDelayed(openWifiTimeoutRunnable, 20000L)
        LargeDataHandler.getInstance()
            .openWifiRecordTransferMode(WifiImportResponseHandler(this, 2))
    }

    /**
     * Tries one restart of an interrupted transfer and returns whether it started one. It refuses
     * while a recovery runs, after completion, when the activity is closing, when BLE is
     * disconnected, or once recoveryCount reaches 1; on false, callers end the import.
     */
    fun recoverWifiImport(): Boolean {
        if (recovering || downloadComplete || isFinishing || isDestroyed) {
            return false
        }
        if (!BleOperateManager.getInstance().isConnected) {
            XLog.e("WiFi import recovery skipped: BLE disconnected")
            return false
        }
        if (recoveryCount >= 1) {
            XLog.e("WiFi import recovery exhausted")
            return false
        }

        recoveryCount++
        recovering = true
        cancelTimeout()
        handler.removeCallbacks(openWifiTimeoutRunnable)
        handler.removeCallbacks(p2pTimeoutRunnable)
        viewModel.cancelWifiImportBatch()
        // Setting importing true and downloadStarted false puts the state back into the connect
        // phase, so connect errors during the retry go through WifiConnectErrorCallback.
        downloadStarted = false
        importing = true
        ktxRunOnUi {
            releaseWakeLock()
            binding.importButton.text = getString(R.string.h_glass_119)
            binding.importButton.isEnabled = false
            binding.tvSpeed.text = ""
            binding.count.text = getString(R.string.album_glass_33)
        }

        TempWifiHelper.release()
        handler.postDelayed(WifiImportWatchdog(this, 0), 2000L)
        return true
    }

    /**
     * Release runs only while the lock is still held, because the timed acquire may already have
     * expired and releasing a lock that is not held throws.
     */
    fun releaseWakeLock() {
        try {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            if (wakeLock?.isHeld == true) {
                wakeLock?.release()
            }
            wakeLock = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onResume() {
        super.onResume()
        viewModel.queryAllLocalAudio()
    }

    fun cancelTimeout() {
        handler.removeCallbacks(timeoutTask)
    }

    /**
     * showAlbumPrompt and showConnectPrompt differ only in the button text; both end the import
     * phase and re-enable the button.
     */
    fun showAlbumPrompt() {
        importing = false
        downloadStarted = false
        binding.importButton.text = getString(R.string.album_glass_42)
        binding.tvSpeed.text = ""
        binding.importButton.isEnabled = true
    }

    fun showConnectPrompt() {
        importing = false
        downloadStarted = false
        binding.importButton.text = getString(R.string.h_glass_107)
        binding.tvSpeed.text = ""
        binding.importButton.isEnabled = true
    }

    /**
     * Posts the update to the UI thread and skips it when binding is not yet inflated or the
     * activity is destroyed. For example, 0 hides the status row, while 4 shows it with the text
     * "4".
     */
    fun updateFileCountStatus(fileCount: Int) {
        ktxRunOnUi {
            if (!this::binding.isInitialized || isDestroyed) {
                return@ktxRunOnUi
            }
            binding.apply {
                clsStatus1.visibility = if (fileCount > 0) View.VISIBLE else View.GONE
                count.text = String.format(getString(R.string.qc_mt_5), "$fileCount")
                tvSpeed.visibility = View.GONE
                mediaProgress.visibility = View.GONE
            }
        }
    }


    override fun setupViews() {
        super.setupViews()
        // wifiManager is assigned here, so SetupViewsWifiStateAction depends on setupViews having
        // run first.
        wifiManager = getSystemService(Context.WIFI_SERVICE) as WifiManager

        binding.titleBar.apply {
            title.text = getString(R.string.qc_mt_7)
            rightImage.visibility = View.VISIBLE
            rightImage.setImageResource(R.mipmap.ic_audio_file_tranlste_language)
            rightImage.setOnClickListener(ImportClickListener(this@RecordingListWifiActivity, 0))
            this.imageShare.setImageResource(R.mipmap.ic_eidt_delete_file)
            this.imageShare.setOnClickListener(ClickDispatcher(this@RecordingListWifiActivity, 25))
        }

        binding.importButton.setOnClickListener(ImportClickListener(this, 1))


        mAdapter = RecordingWifiAdapter(R.layout.item_audio_wifi_list, null)


        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@RecordingListWifiActivity)
            adapter = mAdapter
        }

        mAdapter.addChildClickViewIds(R.id.cls_item, R.id.iv_delete)

        mAdapter.setOnItemChildClickListener(
            CallbackDispatcher(
                this@RecordingListWifiActivity,
                19,
            )
        )

    }


    fun unregisterWifiReceiver() {
        // The flag avoids a second unregister, and the isInitialized check avoids reading the
        // lateinit field before any receiver exists; unregisterReceiver throws for a receiver that
        // is not registered.
        if (receiverRegistered && this::wifiReceiver.isInitialized) {
            try {
                unregisterReceiver(wifiReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            receiverRegistered = false
        }
    }

    companion object {
        const val DEFAULT_CODE = 0

    }
}
