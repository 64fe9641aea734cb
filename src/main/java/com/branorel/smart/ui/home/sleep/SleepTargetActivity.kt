/*
 * Shows the sleep goal screen and prepares its views. It tries to load a saved target and then
 * draws the bedtime-to-wake arc on the circle view from the target's start and end minutes of the
 * day. It also fills the start, end and duration labels and wires the title-bar save text to
 * GoalSaveClickListener, which stores the current target.
 */
package com.branorel.smart.ui.home.sleep

import android.os.Bundle
import android.view.View
import com.lanriren.qc_utils.date.DateUtil
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnBgSingleAnother
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.ClockTimeFormatter
import com.branorel.smart.databinding.ActivitySleepTargetBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.entity.TargetEntity
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import com.realsil.sdk.bbpro.callbacks3.CallbackDispatcher
import kotlin.math.abs
import kotlin.math.roundToInt

class SleepTargetActivity : BaseActivity() {
    lateinit var binding: ActivitySleepTargetBinding

    /**
     * Starts as a built-in default. setupViews replaces it only when the repository returns a
     * record, and GoalSaveClickListener saves whatever value this field holds.
     */
    var target: TargetEntity =
        TargetEntity(UserConfig.getInstance().deviceAddressNoClear, 10000, 200f, 5f, 1.5f, 8f, 1320, 540, 660)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySleepTargetBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        ktxRunOnBgSingleAnother {
            // A null result keeps the default target.
            val t = UserProfileRepository.getInstance.queryTarget()
            if (t != null)
                target = t
        }
        binding.run {
            titleBar.title.text = getString(R.string.ring_text_mine_68)
            titleBar.rightText.apply {
                visibility = View.VISIBLE
                text = getString(R.string.qc_text_79)
                setOnClickListener(GoalSaveClickListener(binding, this@SleepTargetActivity))
            }
            // Each minute of the day counts as a quarter degree, so 1440 minutes make a full
            // circle, offset by 270 degrees. For example, a start of 1320 gives (270 + 330) % 360
            // = 240.
            val beginAngle = (270 + target.sleepStart * 0.25f) % 360
            // sweep is the shorter arc between the start and end angles
            val angleDiff = abs(beginAngle - (270 + target.sleepEnd * 0.25f) % 360) % 360
            // Continuing the example, an end of 540 maps to (270 + 135) % 360 = 45. The difference
            // is 195, which is over 180, so the value used as the sweep is 360 - 195 = 165
            // degrees.
            val endAngle = if (angleDiff > 180f) 360 - angleDiff else angleDiff
            circleSleepTarget.apply {
                startProgress = beginAngle.roundToInt()
                sweepProgress = endAngle.roundToInt()
                postInvalidate()
            }
            circleSleepTarget.setListener(CallbackDispatcher(this@SleepTargetActivity, 5))
            // Start and end minutes of the day are turned into clock text by
            // ClockTimeFormatter.formatDayMinute.
            binding.tvTargetStart.text =
                ClockTimeFormatter.formatDayMinute(target.sleepStart)
            binding.tvTargetEnd.text = ClockTimeFormatter.formatDayMinute(target.sleepEnd)
            // sleepDuration is converted to text by DateUtil.dayMinToStrShow using two resource
            // unit strings, and that text fills the placeholder in ring_text_mine_69.
            val durationStr = String.format(
                getString(R.string.ring_text_mine_69),
                DateUtil.dayMinToStrShow(
                    target.sleepDuration,
                    getString(R.string.qc_text_90),
                    getString(R.string.qc_text_91)
                )
            )
            binding.tvTargetDuration.text = durationStr
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
