/*
 * Runs a firmware update for the connected Bluetooth device and keeps this screen awake and
 * guarded while it runs. setupViews asks the view model for the OTA description and watches its
 * download progress. When a download completes, or a successful status-3 file event arrives while
 * the app is backgrounded, startUpdate checks the file and starts DfuHandle. dfuCallback then
 * steps DfuHandle through init, sendPacket, check and endAndRelease. The app-wide dfuStatus is set
 * to 1 while a session is live and to 0 on every exit path. A shared 10-second timeoutRunnable on
 * the main-looper handler ends the screen if progress stops.
 */
package com.branorel.smart.ui.device.dfu

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import android.view.WindowManager
import androidx.activity.addCallback
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.DfuHandle
import com.lanriren.ble.base.util.AppUtil
import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.base.event.BluetoothEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.event.OTAFileStatusEvent
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.ktx.powerManager
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.base.view.toast
import com.branorel.smart.databinding.ActivityDeviceFirmwareUpdateChinaBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.bean.response.device.FirmwareOtaResp
import com.branorel.smart.ui.base.util.NetWorkUtils
import com.branorel.smart.ui.device.dfu.vm.DeviceFirmwareUpdateViewModel
import com.realsil.sdk.bbpro.dfu.ChinaFirmwareUpdateRunnable
import com.realsil.sdk.bbpro.dfu.FirmwareUpdateClickHandler
import com.realsil.sdk.bbpro.dispatch5.DispatchRunnable
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("MissingPermission")
class ChinaDeviceFirmwareUpdateActivity : BaseActivity() {

    /**
     * Kotlin's toInt() keeps only the low 32 bits, so this value, one above Int.MAX_VALUE, becomes
     * Int.MIN_VALUE (-2147483648) when passed to addFlags and clearFlags.
     */
    private val windowFlags: Long = 2147483648L
    lateinit var binding: ActivityDeviceFirmwareUpdateChinaBinding

    private var wakeLock: PowerManager.WakeLock? = null

    override fun onAttachedToWindow() {
        // The flag is added before super runs and stays set until onDestroy clears it.
        window.addFlags(windowFlags.toInt())
        super.onAttachedToWindow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceFirmwareUpdateChinaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back presses are ignored on this screen
        onBackPressedDispatcher.addCallback(this) { }

        // Keeps the display on for as long as this window is shown, so the transfer is not
        // interrupted by the screen timing out.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroy() {
        super.onDestroy()
        window.clearFlags(windowFlags.toInt())
        viewModel.release()
        // The lock was acquired with a 10-minute timeout and may already have expired. Releasing a
        // WakeLock that is not held throws, hence the isHeld check.
        if (wakeLock?.isHeld == true) {
            wakeLock?.release()
        }

        // Removes any pending timeout so that it cannot call finish() after the activity is gone.
        handler.removeCallbacks(timeoutRunnable)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent is BluetoothEvent) {
            // Turning Bluetooth off ends the session, using the same reset steps as the other
            // abort paths.
            if (!messageEvent.isEnabled()) {
                QCApplication.getInstance().dfuStatus = 0
                handler.removeCallbacks(timeoutRunnable)
                viewModel.release()
                finish()
            }
        } else if (messageEvent is OTAFileStatusEvent) {
            try {
                // This branch acts only while the app is in the background. In the foreground, OTA
                // file events are ignored here and the firmwareUIResult observer drives the
                // update.
                if (AppUtil.isBackground(this) || AppUtil.isApplicationBroughtToBackground(
                        this
                    )
                ) {
                    handler.removeCallbacks(timeoutRunnable)
                    // Pushes the deadline back to 10,000 ms from now before the update may start.
                    handler.postDelayed(timeoutRunnable, 10000)
                    when (messageEvent.status) {
                        3 -> {
                            if (messageEvent.success) {
                                startUpdate(messageEvent.fileName)
                                return
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Coming back to a disconnected device aborts the update. Otherwise the app-wide status is
        // marked as updating again.
        if (!BleOperateManager.getInstance().isConnected) {
            QCApplication.getInstance().dfuStatus = 0
            handler.removeCallbacks(timeoutRunnable)
            viewModel.release()
            finish()
        }else {
            QCApplication.getInstance().dfuStatus = 1
        }

        // A missing network only raises a toast; the screen stays open.
        if (!NetWorkUtils.isNetworkAvailable(this)){
            val message = getString(R.string.qc_text_223)

            toast(message, 0)
        }
    }

    override fun setupViews() {
        super.setupViews()

        // dfuHandle is lateinit, so it must be assigned here before startUpdate or dfuCallback
        // touch it.
        dfuHandle = DfuHandle.getInstance()
        dfuHandle.initCallback()
        binding.titleBar.title.text = getString(R.string.qc_text_29)

        wakeLock = powerManager()?.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE,
            "DeviceFirmwareUpdateActivity"
        )
        // A timed acquire means the CPU lock is dropped after 10 minutes even if onDestroy is
        // never reached.
        wakeLock?.acquire(10 * 60 * 1000L /*10 minutes*/)

        viewModel.fetchFirmwareOta()
        binding.btnGoTo.setOnClickListener(FirmwareUpdateClickHandler(this, 0))

        binding.titleBar.navigateBefore.setOnClickListener(FirmwareUpdateClickHandler(this, 1))

        viewModel.fetchFirmwareOtaResult.observe(this) {
            // The !! throws if the LiveData ever posts null. firmwareOta is only assigned here.
            firmwareOta = it!!
            binding.btnGoTo.show()
            // The description title is shown only when the server returned a non-empty
            // description.
            if (it.updateDesc.isNotEmpty()) {
                binding.tvUpdateDesc.text = it.updateDesc
                binding.tvUpdateDescTitle.show()
            } else {
                binding.tvUpdateDescTitle.hide()
            }
        }

        viewModel.firmwareUIResult.observe(this) {

            it?.let { firmwareUI ->
                binding.tvProgressValue.text = firmwareUI.progress.toString()
                binding.progressValue.setPercentage(firmwareUI.progress.toInt())
                // Each progress update re-arms the watchdog. The timeout therefore fires only
                // after 10 seconds with no update, for example progress 40 followed by 10 seconds
                // of silence.
                handler.removeCallbacks(timeoutRunnable)
                handler.postDelayed(timeoutRunnable, 10000)

                val message = getString(R.string.qc_text_359)

                binding.tvError.text = message
                // Once the download reports complete, the downloaded file is handed straight to
                // the flashing step.
                if (firmwareUI.isComplete) {
                    val fileName = firmwareUI.fileName
                    XLog.e(fileName)
                    startUpdate(fileName)
                }
            }

        }
    }

    val viewModel by viewModel<DeviceFirmwareUpdateViewModel>()
    private lateinit var dfuHandle: DfuHandle
    lateinit var firmwareOta: FirmwareOtaResp
    /**
     * Resolves fileName inside the DFU directory. If the file does not exist, the method does
     * nothing, and the watchdog armed by the caller later ends the screen.
     */
    fun startUpdate(fileName:String) {
        val file = File(FileUtils.getDfuDir(), fileName)
        if (file.exists()) {
            if (file.absolutePath.isEmpty()) {
                ktxRunOnUi {
                    toast(getString(R.string.qc_text_238), 0)
                    com.branorel.smart.QCApplication.getInstance().dfuStatus = 0
                    viewModel.release()
                    finish()
                }
            }

            // A path failing this check is handed to finish() on the UI thread, and this function
            // returns without going on to checkFile below.
            if (!file.absolutePath.endsWith("bin", false)) {
                ktxRunOnUi {
                    toast(getString(R.string.qc_text_238), 0)
                    com.branorel.smart.QCApplication.getInstance().dfuStatus = 0
                    viewModel.release()
                    finish()
                }
                return
            }
            if (file.absolutePath != "") {
                // If checkFile returns false, start is never called, and the caller's armed
                // timeout is what closes the screen.
                if (dfuHandle.checkFile(file.absolutePath)) {
                    dfuHandle.start(dfuCallback)
                }
            } else {
                ktxRunOnUi {
                    toast(getString(R.string.qc_text_238), 0)
                    com.branorel.smart.QCApplication.getInstance().dfuStatus = 0
                    viewModel.release()
                    finish()
                }
            }
        }
    }
    /**
     * Only one instance exists, so removeCallbacks with it cancels every pending timeout posted
     * from any path.
     */
    val timeoutRunnable = MyRunnable()
    /**
     * This handler is bound to the main looper and is used only for postDelayed. handleMessage
     * adds nothing beyond the default.
     */
    val handler: Handler = object : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    companion object {
        const val defaultCode = 0
    }

    /**
     * Each successful action starts the next one: 1 leads to init, 2 to sendPacket, 3 to check,
     * and 4 to endAndRelease and finishing. Any nonzero result aborts the update.
     */
    private val dfuCallback: DfuHandle.IOpResult = object : DfuHandle.IOpResult {
        override fun onActionResult(action: Int, result: Int) {
            if (result == 0) {
                // dfuStatus is set back to 1 on every successful step, so the app keeps treating
                // the session as live.
                com.branorel.smart.QCApplication.getInstance().dfuStatus = 1
                if (action == 1) {
                    dfuHandle.init()
                } else if (action == 2) {
                    dfuHandle.sendPacket()
                } else if (action == 3) {
                    dfuHandle.check()
                } else if (action == 4) {
                    // The timeout is cancelled right after the final step, so a slow finish cannot
                    // trigger the failure toast.
                    dfuHandle.endAndRelease()
                    handler.removeCallbacks(timeoutRunnable)
                    runOnUiThread(ChinaFirmwareUpdateRunnable(this@ChinaDeviceFirmwareUpdateActivity, 0))
                    com.branorel.smart.QCApplication.getInstance().dfuStatus = 0
                    // The stored firmware version is cleared and saved at once.
                    UserConfig.getInstance()!!.firmwareVersion = ""
                    UserConfig.getInstance()!!.save()

                    // The second runnable is posted 1,000 ms after the first, which runs
                    // immediately on the UI thread.
                    handler.postDelayed(ChinaFirmwareUpdateRunnable(this@ChinaDeviceFirmwareUpdateActivity, 1), 1000L)
                }
            } else {

                // The failure cleanup runs on the UI thread because the callback may arrive on
                // another thread.
                ktxRunOnUi {
                    com.branorel.smart.QCApplication.getInstance().dfuStatus = 0

                    toast(getString(R.string.qc_text_238), 0)
                    viewModel.release()
                    finish()
                }
            }
        }

        override fun onProgress(progress: Int) {
            // Progress is posted to the UI thread wrapped in a DispatchRunnable with code 4.
            runOnUiThread(DispatchRunnable(progress, 4, this@ChinaDeviceFirmwareUpdateActivity))
        }
    }

    /**
     * This runs only if no re-arm happened within the 10 seconds. It reports failure, resets
     * dfuStatus, releases the view model and closes the screen.
     */
    inner class MyRunnable : Runnable {
        override fun run() {
            this@ChinaDeviceFirmwareUpdateActivity.ktxRunOnUi {
                toast(getString(R.string.qc_text_238), 0)
                com.branorel.smart.QCApplication.getInstance().dfuStatus = 0

                viewModel.release()
                finish()
            }
        }
    }
}
