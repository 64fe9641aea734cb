/*
 * Shows the app's About screen. onCreate inflates the view binding that every other member reads.
 * setupViews fills in the title, app name and version, opens a bottom dialog from the cache item,
 * and hides two views that a quick run of taps can reveal. Three views share one tap counter, and
 * a background timer resets its window. checkOta collects a firmware check from the device-setting
 * repository and writes the result into tv2, and AllPermissionCallback shows tvChina or a toast
 * depending on a permission result.
 */
package com.branorel.smart.ui.mine.about

import android.os.Bundle
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomDialog
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.permission.OnPermissionCallback
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.getAppName
import com.branorel.smart.base.view.getVersionName
import com.branorel.smart.base.view.setOnClickListener
import com.branorel.smart.base.view.toast
import com.hjq.permissions.permission.base.IPermission
import com.branorel.smart.databinding.ActivityAboutBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.device.DeviceSettingRepository

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.launch

class AboutActivity : BaseActivity() {

    lateinit var binding: ActivityAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so any member that reads it before this assignment runs throws.
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.qc_text_147)
        binding.tvAppName.text = getAppName()
        binding.tvAppVersion.text = getVersionName(this)
        binding.qcAppCache.setmOnLSettingItemClick {
            //app cache
            val builder = BottomDialog.Builder(activity)
            builder.setContentLayout(R.layout.layout_dialog_app_cache)
            val dialog = builder.build()
            dialog.show()
            val dialogCancel = dialog.contentView.findViewById<TextView>(R.id.tv_dialog_cancel)
            val dialogConfirm = dialog.contentView.findViewById<TextView>(R.id.tv_dialog_confirm)
            dialogCancel?.setOnClickListener {
                dialog.dismiss()
            }
            dialogConfirm?.setOnClickListener {
                dialog.dismiss()
            }
        }
        setOnClickListener(
            binding.userPrivacy,
            binding.appIcon,
            binding.userAgreement,
        ) {
            // The first tap of a window arms it and starts a 1.5 s timer. Later taps in the same
            // window only add to tapCount.
            if (!tapArmed) {
                tapArmed = true
                tapCount = 0
                // the taps counted so far expire after a while
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        // This runs on the Timer's own thread, so the reset of both fields is
                        // posted to the main thread; the next tap starts a new window.
                        runOnUiThread {
                            tapArmed = false
                            tapCount = 0
                        }
                    }
                }, 1500L)
            }
            // Example: five taps within 1.5 s bring tapCount to 5, which meets tapLimit, so both
            // views flip visibility. tapArmed stays true, so five more taps in the same window
            // flip them back.
            tapCount += 1
            if(tapCount>=tapLimit){
                tapCount = 0
                binding.userAgreement.isVisible = binding.userAgreement.isVisible.not()
                binding.tvChina.isVisible = binding.tvChina.isVisible.not()
            }
        }
        // Both views start hidden, so only the tap sequence can show them.
        binding.userAgreement.isVisible = false
        binding.tvChina.isVisible = false
    }
     val tapLimit = 5
    private var tapArmed = false
    private var tapCount = 0

    suspend fun checkOta(netWork: Boolean){
        // The body runs in lifecycleScope, so checkOta returns as soon as the job is launched, and
        // the collection is cancelled with the activity's lifecycle.
        lifecycleScope.launch {
            val deviceSettingRepository = DeviceSettingRepository.getInstance()
            // The debug flag picks which repository call runs. The suffix 1 or 2 on the text in
            // tv2 marks which call produced it.
            if(QCApplication.getInstance().isDebug){
                deviceSettingRepository.checkFirmwareOtaDebug(UserConfig.getInstance().hardwareVersion,UserConfig.getInstance().firmwareVersion).collect {
                    // A retCode of 60001 shows the code together with the netWork flag. Otherwise
                    // the value of isSuccess() is shown, but only when it is not null.
                    if(it.retCode==60001){
                        deviceSettingRepository.ktxRunOnUi {
                            binding.tv2.setText("${it.retCode}--$netWork----1")
                        }
                    }else it.isSuccess()?.let {
                        deviceSettingRepository.ktxRunOnUi {
                            binding.tv2.setText("${it}1")
                        }

                    }
                }
            }else {
                deviceSettingRepository.checkFirmwareOta(UserConfig.getInstance().hardwareVersion,UserConfig.getInstance().firmwareVersion).collect {
                    if(it.retCode==60001){
                        deviceSettingRepository.ktxRunOnUi {
                            binding.tv2.setText("${it.retCode}--$netWork----2")
                        }
                    }else it.isSuccess()?.let {
                        deviceSettingRepository.ktxRunOnUi {
                            binding.tv2.setText("${it}2")
                        }

                    }
                }
            }
        }
    }

    /**
     * It is an inner class so it can reach binding and the activity's toast. A grant shows
     * tvChina, while a denial toasts only when never is true, so an ordinary denial changes
     * nothing on screen.
     */
    inner class AllPermissionCallback : OnPermissionCallback {
        override fun onGranted(permissions: List<IPermission>, all: Boolean) {
            binding.tvChina.isVisible = true
        }

        override fun onDenied(permissions: List<IPermission>, never: Boolean) {
            if (never) {
                // permanently denied
                toast(getString(R.string.qc_text_141))
            }
        }
    }
}
