/*
 * Rebuilds the month's step and sleep calendar schemes for the activity's currentDate year and
 * month, and writes them back onto the activity. It reads currentDate, so it reflects whatever
 * date was last stored there.
 */
package com.branorel.smart.ui.activity

import com.branorel.smart.ui.base.repository.healthy.SleepDetailRepository
import com.branorel.smart.ui.base.repository.healthy.StepDetailRepository

/**
 * 计算缓存的动作
 * 这里直接继承 (MainActivity) -> Unit
 * 并把需要修改的内部状态直接写到 activity 上。
 */
object DoCalcStepAction : (MainActivity) -> Unit {

    override fun invoke(activity: MainActivity) {
        activity.stepMonthSchemes = StepDetailRepository.getInstance().buildMonthSchemes(activity.currentDate.year, activity.currentDate.month)
        activity.sleepMonthSchemes = SleepDetailRepository.getInstance.buildMonthSchemes(activity.currentDate.year, activity.currentDate.month)
    }
}
