/*
 * Runs a counting session toward a target count read from the intent, with progress driven by
 * count events from the connected device. onCreate sets the target display, progress maximum and
 * animation interval, records the start time, and sends a MuslimTargetReq with its last flag true.
 * Each DeviceCustomerPraiseCountEvent updates the shown count and progress. Reaching the target
 * shows a completion dialog and saves a record. Leaving early goes through confirmFinishTimer,
 * which needs a BLE connection and a confirmed wear dialog before it sends the request again with
 * the last flag false and runs the exit action from that command's callback.
 */
package com.branorel.smart.ui.home.muslim

import android.os.Bundle
import android.widget.Toast
import androidx.activity.addCallback
import androidx.fragment.app.FragmentActivity
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.MuslimTargetReq
import com.branorel.smart.R
import com.branorel.smart.base.dialog.MuslimNotificationDialog
import com.branorel.smart.base.dialog.WearingDetectionDialog
import com.branorel.smart.base.event.DeviceCustomerPraiseCountEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ActivityHelper
import com.branorel.smart.base.view.showToast
import com.branorel.smart.databinding.ActivityGoalCustomerStartBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.entity.CustomerPraiseEntity
import com.branorel.smart.ui.home.muslim.vm.CustomerPraiseVM
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.UUID

class CustomerGoalStartActivity : BaseActivity() {

    companion object {
        private const val ZERO_COUNT = 0
    }

    private lateinit var binding: ActivityGoalCustomerStartBinding

    private var targetIndex = 0
    private var targetNum = 0

    /**
     * Counts events since the progress bar last animated, and is compared against reportInterval.
     */
    private var praiseCounter = 0
    private var reportInterval = 1

    private var currentCount = ZERO_COUNT
    /**
     * Set by the event handler each time a count arrives, so a later count that differs from the
     * target clears it again.
     */
    private var targetReached = false
    private var startTime = ZERO_COUNT.toLong()
    private var endTime = ZERO_COUNT.toLong()

    private val viewModel: CustomerPraiseVM by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGoalCustomerStartBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Once the target is reached, back leaves without the dialog or stop command, since the
        // event handler has already saved the record. Otherwise, savePraiseRecord stores nothing
        // unless the count equals the target.
        onBackPressedDispatcher.addCallback(this) {
            if (targetReached) {
                finish()
            } else {
                confirmFinishTimer {
                    endTime = System.currentTimeMillis()
                    savePraiseRecord()
                    finish()
                }
            }
        }

        targetNum = intent.getIntExtra("temp_target_num", ZERO_COUNT)
        targetIndex = intent.getIntExtra("temp_target_index", ZERO_COUNT)
        binding.titleBar.navigateBefore.setOnClickListener {
            confirmFinishTimer {
                // The event handler both sets targetReached and saves whenever the count matches.
                // This guard therefore saves only if that has not already happened, which avoids a
                // second record.
                if (!targetReached && currentCount == targetNum) {
                    endTime = System.currentTimeMillis()
                    savePraiseRecord()
                }
                finish()
            }
        }
        binding.tvTargetNum.text = targetNum.toString()
        // Larger targets animate less often. For example, a target of 250 gives 5, so the bar
        // moves on every fifth event. A target of exactly 300 also gives 5, because the test is
        // strictly greater.
        reportInterval = when {
            targetNum > 300 -> 10
            targetNum > 200 -> 5
            targetNum > 100 -> 2
            else -> 1
        }
        // With a target of 0, the progress maximum keeps its default.
        if (targetNum != ZERO_COUNT) {
            binding.progressValue.setMaxProgress(targetNum)
        }
        startTime = System.currentTimeMillis()
        // The callback is empty, so the session counts as started whether or not the device
        // answers.
        CommandHandle.getInstance().executeReqCmd(
            MuslimTargetReq(
                false,
                targetNum,
                targetIndex,
                true
            )
        ) { }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DeviceCustomerPraiseCountEvent) {
        val count = event.getPraiseCount()
        currentCount = count
        targetReached = count == targetNum
        binding.tvCurrentNum.text = count.toString()
        praiseCounter++
        val isMilestone = praiseCounter == reportInterval
                || count == targetNum
                || count == 1

        if (isMilestone) {
            praiseCounter = 0
            binding.progressValue.animateProgress(count.toFloat())
        }

        if (count == targetNum) {
            endTime = System.currentTimeMillis()
            val title = getString(R.string.qc_muslim_73)
            val subTitle = getString(R.string.qc_muslim_74)
            val dialog = MuslimNotificationDialog.Builder().apply {
                confirmMsg = getString(R.string.qc_muslim_72)
                content = subTitle
                this.title = title
            }.build()
            // The dialog goes on whichever activity is on top, which may not be this one. If none
            // is a FragmentActivity, no dialog appears, but the record is still saved below.
            val activity = ActivityHelper.getTopActivity() as? FragmentActivity
            if (activity != null) {
                if (!activity.supportFragmentManager.isStateSaved) {
                    dialog.show(activity.supportFragmentManager, "praiseCountDialog")
                } else {
                    // State already saved: defer showing until the window is ready again
                    activity.window?.decorView?.post {
                        dialog.show(activity.supportFragmentManager, "praiseCountDialog")
                    }
                }
                // Confirming closes this activity, not the top activity the dialog was shown on.
                dialog.confirmAction = {
                    finish()
                }
            }
            savePraiseRecord()
        }
    }

    /**
     * endTime must be set by the caller first. Nothing is written unless the count equals the
     * target, and each record gets a fresh random uuid.
     */
    private fun savePraiseRecord() {
        if (currentCount == targetNum) {
            val record = CustomerPraiseEntity(
                uuid = UUID.randomUUID().toString(),
                deviceAddress = UserConfig.getInstance().deviceAddress,
                createTime = System.currentTimeMillis(),
                startTime = startTime,
                endTime = endTime,
                praiseCount = currentCount
            )
            viewModel.insertPraise(record)
        }
    }

    private fun confirmFinishTimer(finishAction: () -> Unit) {
        // Without a connection, only a toast appears and finishAction never runs, so the screen
        // stays open.
        if (!BleOperateManager.getInstance().isConnected) {
            showToast(getString(R.string.qc_text_75), Toast.LENGTH_SHORT)
            return
        }
        val wearDialog = WearingDetectionDialog.Builder()
            .confirmMsg(getString(R.string.qc_text_46))
            .cancelMsg(getString(R.string.qc_text_47))
            .content(getString(R.string.qc_muslim_75))
            .build()
        wearDialog.show(supportFragmentManager, "wearing_confirm")
        // Cancelling does nothing. Confirming sends the stop request, and the exit happens only
        // when the command's callback runs.
        wearDialog.onResultListener { confirmed -> if (!confirmed) return@onResultListener
            CommandHandle.getInstance().executeReqCmd(
                MuslimTargetReq(
                    false,
                    targetNum,
                    targetIndex,
                    false
                )
            ) {
                finishAction()
            }
        }
    }


}
