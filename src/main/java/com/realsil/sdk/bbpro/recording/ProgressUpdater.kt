/*
 * Pushes a float reading either into a meeting recording screen's wave view or into
 * HealthyFragment's progress; the constructor used sets mFlag and stores the target in flag.
 */
package com.realsil.sdk.bbpro.recording

import com.branorel.smart.ui.home.healthy.HealthyFragment
import com.branorel.smart.ui.mt.activity.MeetingRecordingActivity

class ProgressUpdater private constructor(
    private val mFlag: Int,
    private val ret: Float,
    private val flag: Any
) : Runnable {


    /**
     * 构造函数2：用于 HealthyFragment
     */
    constructor(healthyFragment: HealthyFragment, ret: Float) : this(1, ret, healthyFragment)

    /**
     * 构造函数1：用于 MeetingRecordingActivity
     */
    constructor(ret: Float, activity: MeetingRecordingActivity) : this(0, ret, activity)

    override fun run() {

        when (mFlag) {
            0 -> {

                val activity = flag as MeetingRecordingActivity


                // Maps ret linearly so that -60 gives 0, -30 gives 0.5 and 0 gives 1; the wave
                // view is only updated while isResumed, which the pause button clears.
                val noiseLevel = (ret + 60) / 60
                if (activity.isResumed) {
                    activity.binding.waveView.updateLevel(noiseLevel)
                }


            }
            else -> {
                val healthyFragment = flag as HealthyFragment
                healthyFragment.updateProgress(ret)
            }
        }
    }
}
