/*
 * Turns a goal-settings screen's three switches and a target value into device commands and an app
 * event. In setupViews it sends a MuslimTargetReq with a true flag and zero values, then attaches
 * listeners to the goal row and the switches; each listener gets this activity and the binding.
 * saveGoal sends the chosen target and a bit mask of the switches. onDestroy posts a
 * RefreshGoalEvent built from the same switches, but only after saveGoal has run.
 */
package com.branorel.smart.ui.home.muslim

import android.os.Bundle
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.MuslimTargetReq
import com.branorel.smart.R
import com.elvishew.xlog.XLog
import com.branorel.smart.databinding.ActivityMuslimGoalV2Binding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.home.muslim.bean.RefreshGoalEvent
import com.realsil.sdk.bbpro.muslim.MuslimGoalSwitchListener
import com.realsil.sdk.bbpro.muslim.MuslimResponseHandler
import com.realsil.sdk.bbpro.temperature.DelegatingClickListener
import kotlin.experimental.or
import org.greenrobot.eventbus.EventBus

class MuslimGoalV2Activity : BaseActivity() {

    companion object {
        const val GOAL_NONE = 0
    }

    lateinit var binding: ActivityMuslimGoalV2Binding

    /**
     * saveGoal sends this as the custom target. In onDestroy, the custom switch yields goal type 3
     * only when this value differs from GOAL_NONE.
     */
    var goalTarget = GOAL_NONE
    /**
     * Only saveGoal sets this flag, so leaving the screen without saving posts no event.
     */
    var goalSubmitted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMuslimGoalV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        // The true flag with zero target and mask differs from the false flag that saveGoal sends
        // with real values.
        CommandHandle.getInstance().executeReqCmd(MuslimTargetReq(true, 0, 0), MuslimResponseHandler(
            this, 2, binding)
        )
        binding.titleBar.title.text = getString(R.string.ring_text_mine_24)
        binding.layoutGoal2.setOnClickListener(DelegatingClickListener(this, 10))
        binding.goalSwitchN.setOnCheckedChangeListener(MuslimGoalSwitchListener(this, binding))
        binding.goalSwitch33.setOnCheckedChangeListener(MuslimGoalSwitchListener(binding, this, 1))
        binding.goalSwitch100.setOnCheckedChangeListener(MuslimGoalSwitchListener(binding, this, 2))
    }

    override fun onDestroy() {
        super.onDestroy()
        if (goalSubmitted) {
            // 0: only the 33 goal (or nothing), 1: only the 100 goal, 2: both, 3: custom target
            var goalType = 0
            // The checks run in order and the first match wins. With 33 and custom both on, the
            // result is 0. Custom on while goalTarget is still GOAL_NONE also gives 0.
            if (binding.goalSwitch33.isChecked && binding.goalSwitch100.isChecked) {
                goalType = 2
            } else if (binding.goalSwitch100.isChecked) {
                goalType = 1
            } else if (binding.goalSwitch33.isChecked) {
                goalType = 0
            } else if (binding.goalSwitchN.isChecked && MuslimGoalV2Activity.GOAL_NONE != goalTarget) {
                goalType = 3
            }
            EventBus.getDefault().post(RefreshGoalEvent(goalType, goalTarget))
        }
    }

    fun saveGoal() {
        goalSubmitted = true
        showLoadingDialog()
        // Bit mask of enabled goals: 0x01 = 33, 0x02 = 100, 0x04 = custom target
        var goalCycle: Byte = 0
        // Each switch adds its own bit. For example, 33 and custom on give 0x01 or 0x04 = 0x05,
        // which is logged as "open:5".
        if (binding.goalSwitch33.isChecked) {
            goalCycle = (goalCycle or 0x01).toByte()
        }
        if (binding.goalSwitch100.isChecked) {
            goalCycle = (goalCycle or 0x02).toByte()
        }
        if (binding.goalSwitchN.isChecked) {
            goalCycle = (goalCycle or 0x04).toByte()
        }
        XLog.e("open:" + goalCycle.toInt())
        CommandHandle.getInstance().executeReqCmd(
            MuslimTargetReq(
                false,
                goalTarget,
                goalCycle
            ),
            com.realsil.sdk.bbpro.b8.ResponseDispatcher(this, 4)
        )
    }
}
