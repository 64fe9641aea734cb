/*
 * Click handler that saves the activity's user and target through the view model, sets
 * UserConfig's firstUser flag and saves it, and posts FinishFirstSettingEvent and a RefreshEvent
 * for MineFragment on EventBus. It then uploads the goals to the server, writes them to the device
 * and closes the activity. Mode 0 starts MainActivity before closing; every other mode only
 * closes. Saving and uploading are handed off by the view model, so they may still be running when
 * finish() is called.
 */
package com.branorel.smart.ui.mine.goal

import android.content.Intent
import android.view.View
import com.branorel.smart.base.event.FinishFirstSettingEvent
import com.branorel.smart.base.event.RefreshEvent
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.base.repository.entity.TargetEntity
import com.branorel.smart.ui.base.repository.entity.UserEntity
import com.branorel.smart.ui.mine.MineFragment
import org.greenrobot.eventbus.EventBus

class GoalSettingSaveListener(private val activity: GoalSettingActivity, private val mode: Int) :
        View.OnClickListener {

    override fun onClick(view: View?) {
        // Both branches run the same steps; mode 0 differs only in starting MainActivity before
        // finish().
        if (mode == 0) {
            val userEntity: UserEntity = activity.userEntity
            activity.viewModel.saveUserEntity(userEntity)
            val targetEntity: TargetEntity = activity.targetEntity
            activity.viewModel.saveUserEntityTarget(targetEntity)
            // The flag is followed by save(), and each getInstance()!! throws if no instance
            // exists.
            UserConfig.getInstance()!!.firstUser = true
            UserConfig.getInstance()!!.save()
            EventBus.getDefault().post(FinishFirstSettingEvent())
            EventBus.getDefault().post(RefreshEvent(MineFragment::class.java))
            activity.viewModel.updateGoalSettingToServer(userEntity)
            // This is called directly inside onClick, while the saves above go through
            // ktxRunOnBgSingle in the view model.
            GoalSettingViewModel.sendGoalsToDevice(userEntity)
            // startActivity is called before finish(), so MainActivity is launched before this
            // screen closes.
            activity.startActivity(Intent(activity, MainActivity::class.java))
            activity.finish()
        } else {
            val userEntity: UserEntity = activity.userEntity
            activity.viewModel.saveUserEntity(userEntity)
            val targetEntity: TargetEntity = activity.targetEntity
            activity.viewModel.saveUserEntityTarget(targetEntity)
            UserConfig.getInstance()!!.firstUser = true
            UserConfig.getInstance()!!.save()
            EventBus.getDefault().post(FinishFirstSettingEvent())
            EventBus.getDefault().post(RefreshEvent(MineFragment::class.java))
            activity.viewModel.updateGoalSettingToServer(userEntity)
            GoalSettingViewModel.sendGoalsToDevice(userEntity)
            activity.finish()
        }
    }
}
