/*
 * Stores a goal picked in a bottom wheel dialog, with mode choosing which one: 0 sleep time, 1
 * steps, 2 sport time, 3 calories, and any other value distance. Each branch reads the entry at
 * position from the matching activity list, writes it to both userEntity and targetEntity, then
 * shows it in the matching row's right text. A position outside the list throws.
 */
package com.realsil.sdk.bbpro.goalsetting

import com.elvishew.xlog.XLog
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomWheelViewDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.mine.goal.GoalSettingActivity
import com.realsil.sdk.bbpro.command.StringHelper

class GoalSaveListener(val activity: GoalSettingActivity, val mode:Int): BottomWheelViewDialog.SaveClickListener{
    override fun onSelected( position: Int) {
        when(mode){
            0->{
                activity.userEntity.goalSleepTime = activity.sleepTimeList[position].toFloat()
                activity.targetEntity.goalSleepTime = activity.sleepTimeList[position].toFloat()

                // Sleep time is shown as a Float followed by h, so an entry of 8 reads 8.0h.
                activity.binding.itemSleepGoal.rightText = "${activity.sleepTimeList[position].toFloat()}h"
                }

            1->{
                XLog.d(position)
                activity.userEntity.goalSteps = activity.stepList[position].toInt()
                activity.targetEntity.goalSteps = activity.stepList[position].toInt()
                activity.binding.itemStepGoal.rightText = StringHelper.concatIntString(activity.stepList[position].toInt(), activity.getString(R.string.qc_text_82))
                }

            2->{
                activity.userEntity.goalSportTime = activity.sportTimeList[position].toFloat()
                activity.targetEntity.goalSportTime = activity.sportTimeList[position].toFloat()

                activity.binding.itemSportTimeGoal.rightText = "${activity.sportTimeList[position].toFloat()}h"}

            3->{
                activity.userEntity.goalCalorie = activity.calorieList[position].toFloat()
                activity.targetEntity.goalCalorie = activity.calorieList[position].toFloat()

                activity.binding.itemCalorieGoal.rightText = StringHelper.concatIntString(activity.calorieList[position].toInt(), activity.getString(R.string.qc_text_110))
            }
            else->{
                XLog.d(position)
                XLog.d(activity.distanceList[position].toInt())
                // Distance is cut to an Int once, and that whole number is both stored and shown.
                val distance = activity.distanceList[position].toInt()
                activity.userEntity.goalDistance = distance.toFloat()
                activity.targetEntity.goalDistance = distance.toFloat()

                // Only the unit label follows metricUnits; the stored number is the same either
                // way, and a null UserConfig instance throws here.
                val unit = if (UserConfig.instance!!.metricUnits) {
                    activity.getString(R.string.qc_text_88)
                } else {
                    activity.getString(R.string.qc_text_358)
                }
                activity.binding.itemDistanceGoal.rightText = StringHelper.concatIntString(distance,unit)}
        }
    }
}
