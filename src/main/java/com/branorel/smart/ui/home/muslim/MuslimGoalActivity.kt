/*
 * Screen for the Muslim goal settings. setupViews first sends a MuslimTargetReq whose handler
 * receives this activity, the code 1 and the binding. It then fills the switch and the two goal
 * texts from UserConfig and attaches a click listener (code 9) and a switch listener (code 5),
 * both of which also receive this activity. The public fields at the bottom are mutable state that
 * any code holding this activity can read or change. onDestroy posts a MuslimTargetDataEvent so
 * subscribers learn the screen has closed.
 */
package com.branorel.smart.ui.home.muslim

import android.os.Bundle
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.MuslimTargetReq
import com.branorel.smart.R
import com.branorel.smart.base.event.MuslimTargetDataEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.ActivityMuslimGoalBinding
import com.branorel.smart.ui.base.BaseActivity
import com.realsil.sdk.bbpro.muslim.MuslimResponseHandler
import com.realsil.sdk.bbpro.temperature.DelegatingClickListener
import com.realsil.sdk.bbpro.temperature.ToggleSwitchListener
import org.greenrobot.eventbus.EventBus

class MuslimGoalActivity : BaseActivity() {
    override fun onDestroy() {
        super.onDestroy()
        // Posted on every destroy, whether or not a value was changed.
        EventBus.getDefault().post(MuslimTargetDataEvent())
    }

    companion object {
        private const val defaultValue = 0x00
    }

    lateinit var binding: ActivityMuslimGoalBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned here, because setupViews reads it.
        ActivityMuslimGoalBinding.inflate(layoutInflater, null, false).also { binding = it }.run {
            setContentView(root)
        }
    }

    override fun setupViews() {
        super.setupViews()
        CommandHandle.getInstance().executeReqCmd(MuslimTargetReq(), MuslimResponseHandler(this, 1, binding))
        with(binding) {
            titleBar.title.text = getString(R.string.ring_text_mine_24)
            val targetValue = UserConfig.getInstance().muslimUserTarget
            goalSwitch.isChecked = targetValue
            tvGoalSetting.text = UserConfig.getInstance().muslimDefaultTarget.toString()
            tvGoalSetting1.text = UserConfig.getInstance().customTarget.toString()
            goalLayout.setOnClickListener(DelegatingClickListener(this@MuslimGoalActivity, 9)
            )
            goalSwitch.setOnCheckedChangeListener(ToggleSwitchListener(this@MuslimGoalActivity, 5))
        }
        // Adds 3000, 4000, … up to 30000, which is 28 strings; each call appends to the existing
        // list.
        for (i in 3000..30000 step 1000) {
            goalOptions.add(i.toString())
        }
    }

    var enabled = false
    var checked = false
    val goalOptions = ArrayList<String>()//默认目标值
    /**
     * Equals the first entry of goalOptions.
     */
    var defaultGoal = 3000 //默认第一个未默认目标

    /** The custom target typed in; sent with [targetType] when the ring takes a target type. */
    var target = 0
    var supportTargetType = false
    var targetType = 0


}
