/*
 * Runs the ring's firmware update in two stages: the view model downloads the file, and this
 * screen then feeds it to the ring through DfuHandle. fetchFirmwareOtaResult fills firmwareOta and
 * shows the button, and a tap starts the download. Its firmwareUIResult values redraw the progress
 * and, once one is complete, call startUpdate. dfuHandle.start then drives dfuCallback, where each
 * zero result starts the next step. Timeout, failed step, bad file, lost connection or Bluetooth
 * switching off each set dfuStatus to 0, release the download and close the screen.
 */
package com.branorel.smart.ui.device.dfu

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import androidx.activity.addCallback
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.DfuHandle
import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.base.event.BluetoothEvent
import com.branorel.smart.base.event.MessageEvent
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.base.view.toast
import com.branorel.smart.databinding.ActivityDeviceFirmwareUpdateBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.bean.response.device.FirmwareOtaResp
import com.branorel.smart.ui.base.util.NetWorkUtils
import com.branorel.smart.ui.device.dfu.vm.DeviceFirmwareUpdateViewModel
import com.realsil.sdk.bbpro.dfu.DeviceFirmwareUpdateRunnable
import com.realsil.sdk.bbpro.dispatch5.DispatchRunnable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

/**
 * The ring's firmware update: shows the server's newest firmware and its notes; the button
 * downloads it and hands the file to the ring (DfuHandle: init, packets, check, end). Ten seconds
 * with no progress end the update with an error, as does losing the ring or Bluetooth.
 */
class DeviceFirmwareUpdateActivity : BaseActivity() {

    lateinit var binding: ActivityDeviceFirmwareUpdateBinding
    val viewModel by viewModel<DeviceFirmwareUpdateViewModel>()
    private lateinit var dfuHandle: DfuHandle
    private var firmwareOta: FirmwareOtaResp? = null

    /**
     * Main-looper handler shared by the timeout and the runnables posted at the end, so onDestroy
     * can cancel the timeout through it.
     */
    val handler = Handler(Looper.getMainLooper())

    /** Fires ten seconds after the last sign of progress and ends the update with an error. */
    val timeoutRunnable = Runnable {
        // Clears dfuStatus and cancels any running download before closing, the same steps as the
        // other abort paths.
        ktxRunOnUi {
            toast(getString(R.string.qc_text_238), 0)
            QCApplication.getInstance().dfuStatus = 0
            viewModel.release()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceFirmwareUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back presses are ignored while the screen is open; the title bar's back closes it.
        onBackPressedDispatcher.addCallback(this) { }
        // The screen stays on so it does not sleep while the file is sent.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun setupViews() {
        super.setupViews()
        dfuHandle = DfuHandle.getInstance()
        // The callback is initialised once per screen, before any start call.
        dfuHandle.initCallback()
        binding.titleBar.title.text = getString(R.string.qc_text_29)
        // Shows the stored firmware version until the server's answer replaces it with the new
        // one.
        binding.titleText.text = UserConfig.getInstance().firmwareVersion
        binding.updateButton.text = getString(R.string.qc_text_29)
        // The button and the notes title stay hidden until a firmware with a download link
        // arrives.
        binding.updateButton.hide()
        binding.tvUpdateDescTitle.hide()
        binding.titleBar.navigateBefore.setOnClickListener {
            // Only this exit clears firmwareUpdateFlag; the abort paths in this class leave it as
            // it is.
            QCApplication.getInstance().firmwareUpdateFlag = 0
            finish()
        }
        binding.updateButton.setOnClickListener {
            // Before the server has answered, a tap does nothing.
            val resp = firmwareOta ?: return@setOnClickListener
            if (!NetWorkUtils.isNetworkAvailable(this)) {
                toast(getString(R.string.qc_text_223), 0)
                return@setOnClickListener
            }
            // The button is not turned back on in this class, so one screen starts at most one
            // download.
            binding.updateButton.isEnabled = false
            viewModel.startOta(resp)
            handler.removeCallbacks(timeoutRunnable)
            // Progress values only come when the server sends a content length. Without one, the
            // download must finish within these ten seconds.
            handler.postDelayed(timeoutRunnable, 10000)
        }

        viewModel.fetchFirmwareOtaResult.observe(this) {
            firmwareOta = it
            // A null answer clears firmwareOta, so a button already shown then does nothing on
            // tap.
            if (it == null) return@observe
            binding.titleText.text = it.version
            binding.updateButton.show()
            if (it.updateDesc.isNotEmpty()) {
                binding.tvUpdateDesc.text = it.updateDesc
                binding.tvUpdateDescTitle.show()
            } else {
                binding.tvUpdateDescTitle.hide()
            }
        }
        viewModel.firmwareUIResult.observe(this) {
            it?.let { firmwareUI ->
                binding.progressText.text = firmwareUI.progress.toInt().toString()
                binding.progressView.setPercentage(firmwareUI.progress.toInt())
                // Every value, progress or completion, pushes the timeout another ten seconds
                // away.
                handler.removeCallbacks(timeoutRunnable)
                handler.postDelayed(timeoutRunnable, 10000)
                binding.percentText.text = getString(R.string.qc_text_359)
                // Completion comes once, set on the main thread after the file is written, and
                // hands the file's name to startUpdate.
                if (firmwareUI.isComplete) {
                    XLog.e(firmwareUI.fileName)
                    startUpdate(firmwareUI.fileName)
                }
            }
        }
        viewModel.fetchFirmwareOta()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen: a disconnected ring ends everything, and a connected
        // one marks dfuStatus 1.
        if (!BleOperateManager.getInstance().isConnected) {
            QCApplication.getInstance().dfuStatus = 0
            handler.removeCallbacks(timeoutRunnable)
            viewModel.release()
            finish()
        } else {
            QCApplication.getInstance().dfuStatus = 1
        }
        // No network only warns here; the button's own check is what blocks the download.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            toast(getString(R.string.qc_text_223), 0)
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the views and handler can be used
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        // Bluetooth being turned off aborts the update at once.
        if (messageEvent is BluetoothEvent && !messageEvent.isEnabled()) {
            QCApplication.getInstance().dfuStatus = 0
            handler.removeCallbacks(timeoutRunnable)
            viewModel.release()
            finish()
        }
    }

    /** Hands the downloaded file to the ring; a file that is not a .bin ends with an error. */
    fun startUpdate(fileName: String) {
        val file = File(FileUtils.getDfuDir(), fileName)
        // Any one of three failed checks aborts: the file exists, its path ends with "bin", and
        // DfuHandle.checkFile accepts it.
        if (!file.exists() || !file.absolutePath.endsWith("bin") || !dfuHandle.checkFile(file.absolutePath)) {
            toast(getString(R.string.qc_text_238), 0)
            QCApplication.getInstance().dfuStatus = 0
            viewModel.release()
            finish()
            return
        }
        // From here dfuCallback receives the result of every DfuHandle step.
        dfuHandle.start(dfuCallback)
    }

    /**
     * Drives the update as a chain: a zero result for action 1 runs init, 2 sendPacket, 3 check,
     * and 4 ends; any non-zero result aborts with the error toast.
     */
    private val dfuCallback: DfuHandle.IOpResult = object : DfuHandle.IOpResult {
        override fun onActionResult(action: Int, result: Int) {
            if (result == 0) {
                // Each successful step sets dfuStatus to 1.
                QCApplication.getInstance().dfuStatus = 1
                when (action) {
                    1 -> dfuHandle.init()
                    2 -> dfuHandle.sendPacket()
                    3 -> dfuHandle.check()
                    4 -> {
                        // The last step releases DfuHandle and cancels the timeout, then empties
                        // and saves the stored firmware version. The second runnable follows one
                        // second after the first.
                        dfuHandle.endAndRelease()
                        handler.removeCallbacks(timeoutRunnable)
                        runOnUiThread(DeviceFirmwareUpdateRunnable(this@DeviceFirmwareUpdateActivity, 1))
                        QCApplication.getInstance().dfuStatus = 0
                        UserConfig.getInstance().firmwareVersion = ""
                        UserConfig.getInstance().save()
                        handler.postDelayed(DeviceFirmwareUpdateRunnable(this@DeviceFirmwareUpdateActivity, 2), 1000L)
                    }
                }
            } else {
                // Any non-zero result aborts the same way as the timeout, whatever the step.
                ktxRunOnUi {
                    QCApplication.getInstance().dfuStatus = 0
                    toast(getString(R.string.qc_text_238), 0)
                    viewModel.release()
                    finish()
                }
            }
        }

        override fun onProgress(progress: Int) {
            // Ring-side progress is posted to the main thread, and it does not re-arm the timeout
            // here.
            runOnUiThread(DispatchRunnable(progress, 5, this@DeviceFirmwareUpdateActivity))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a download still running and the pending timeout, so neither outlives the screen.
        viewModel.release()
        handler.removeCallbacks(timeoutRunnable)
    }
}
