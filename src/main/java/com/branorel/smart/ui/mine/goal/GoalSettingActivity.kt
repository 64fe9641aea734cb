/*
 * Shows the user's daily goals and lets each one be changed from a bottom wheel of fixed choices.
 * setupViews wires the rows and the save button, then asks the view model for the ring's target
 * and for the user. Those answers arrive on two LiveData observers and replace targetEntity and
 * userEntity, which hold defaults until then. Only the user answer redraws the rows through
 * showGoals. Each wheel is preselected from userEntity's current value, and GoalSaveListener
 * writes the choice, told which row by a mode number.
 */
package com.branorel.smart.ui.mine.goal

import android.os.Bundle
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomWheelViewDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.databinding.ActivityGoalSettingBinding
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.base.repository.entity.TargetEntity
import com.branorel.smart.ui.base.repository.entity.UserEntity
import com.realsil.sdk.bbpro.command.StringHelper
import com.realsil.sdk.bbpro.goalsetting.GoalSaveListener
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The daily goals: steps, calories, distance, sport time and sleep time. Each row opens a wheel
 * (GoalSaveListener writes the choice); the save button (GoalSettingSaveListener) stores them,
 * sends them to the ring and the server. Opened with "firstOrNot" = 1 it is the last step of the
 * first setup and goes on to the main screen.
 */
class GoalSettingActivity : BaseActivity() {

    lateinit var binding: ActivityGoalSettingBinding

    val viewModel: GoalSettingViewModel by viewModel()

    /**
     * Holds the default user until userLiveData delivers, so a row tapped before then opens its
     * wheel on the default goal.
     */
    var userEntity: UserEntity = UserEntity.defaultUserEntity

    var targetEntity: TargetEntity = TargetEntity.deFault

    /**
     * These are wheel choices as strings: steps run from 2000 to 40000 in steps of 1000, calories
     * from 100 to 2000 in steps of 100, and distance from 1 to 30.
     */
    val stepList = (2..40).map { (it * 1000).toString() }
    val calorieList = (1..20).map { (it * 100).toString() }
    val distanceList = (1..30).map { it.toString() }
    /**
     * Hours in half steps, written the way a stored goal prints once showWheel drops a trailing
     * ".0".
     */
    val sportTimeList = listOf("0.5", "1", "1.5", "2", "2.5", "3", "3.5", "4")
    val sleepTimeList = listOf("5", "5.5", "6", "6.5", "7", "7.5", "8", "8.5", "9", "9.5", "10")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGoalSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.goal_title)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        val firstTime = intent.getIntExtra("firstOrNot", 0) == 1
        // The listener gets 0 on the first setup, when "firstOrNot" is 1, and 1 on every other
        // opening.
        binding.btnSave.setOnClickListener(GoalSettingSaveListener(this, if (firstTime) 0 else 1))

        binding.itemSleepGoal.setmOnLSettingItemClick { showWheel(0, sleepTimeList, userEntity.goalSleepTime.toString()) }
        binding.itemStepGoal.setmOnLSettingItemClick { showWheel(1, stepList, userEntity.goalSteps.toString()) }
        binding.itemSportTimeGoal.setmOnLSettingItemClick { showWheel(2, sportTimeList, userEntity.goalSportTime.toString()) }
        // Calorie and distance goals are cut to whole numbers before the wheel looks them up, so
        // 5.8 becomes "5".
        binding.itemCalorieGoal.setmOnLSettingItemClick { showWheel(3, calorieList, userEntity.goalCalorie.toInt().toString()) }
        binding.itemDistanceGoal.setmOnLSettingItemClick { showWheel(4, distanceList, userEntity.goalDistance.toInt().toString()) }

        viewModel.userLiveData.observe(this) {
            if (it is GoalSettingViewModel.GoalSettingUI) {
                userEntity = it.userEntity
                showGoals()
            }
        }
        viewModel.targetLiveData.observe(this) {
            if (it is GoalSettingViewModel.GoalSettingMacUI) targetEntity = it.target
        }
        // Both answers come back through the observers registered above.
        viewModel.queryTargetByMac()
        viewModel.queryUserByUid()
    }

    /** mode: the row, as GoalSaveListener numbers them. */
    private fun showWheel(mode: Int, items: List<String>, current: String) {
        val dialog = BottomWheelViewDialog.Builder(this).build()
        dialog.init(this, items)
        // A value printed as a whole double, such as "7.0", becomes "7" so it matches the wheel's
        // item, while "7.5" is left as it is.
        dialog.selectItem(current.removeSuffix(".0"))
        dialog.saveListener = GoalSaveListener(this, mode)
        dialog.show()
    }

    private fun showGoals() {
        binding.itemStepGoal.rightText =
            StringHelper.concatIntString(userEntity.goalSteps, getString(R.string.qc_text_82))
        binding.itemCalorieGoal.rightText =
            StringHelper.concatIntString(userEntity.goalCalorie.toInt(), getString(R.string.qc_text_110))
        // The unit label follows the metric setting, and the stored distance number is shown as
        // is, with no conversion.
        val unit = if (UserConfig.instance!!.metricUnits) getString(R.string.qc_text_88) else getString(R.string.qc_text_358)
        binding.itemDistanceGoal.rightText = StringHelper.concatIntString(userEntity.goalDistance.toInt(), unit)
        // Sport and sleep goals keep their decimal form, for example "1.5h".
        binding.itemSportTimeGoal.rightText = "${userEntity.goalSportTime}h"
        binding.itemSleepGoal.rightText = "${userEntity.goalSleepTime}h"
    }
}
