/*
 * Handles the save click on the sleep target screen. It stores the activity's current target
 * through UserProfileRepository, posts a GoalSettingEvent on the default EventBus and then closes
 * the activity.
 */
package com.branorel.smart.ui.home.sleep

import android.view.View
import com.branorel.smart.base.event.GoalSettingEvent
import com.branorel.smart.base.ktx.ktxRunOnBgSingleAnother
import com.branorel.smart.databinding.ActivitySleepTargetBinding
import com.branorel.smart.ui.base.repository.mine.UserProfileRepository
import org.greenrobot.eventbus.EventBus

class GoalSaveClickListener(private val binding: ActivitySleepTargetBinding, private val activity: SleepTargetActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        binding.ktxRunOnBgSingleAnother {
            // activity.target is read inside the block, so the stored value is whatever the
            // activity holds when the block runs.
            UserProfileRepository.getInstance.insertTarget(
                activity.target
            )
        }
        EventBus.getDefault().post(GoalSettingEvent())
        activity.finish()
    }
}
