/*
 * Copies the fragment's dateUtil onto the date switch view so the view shows the same day.
 */
package com.branorel.smart.ui.home.step.day

object SetDateUtilOnUi : (DayStepFragment) -> Unit {
    override fun invoke(fragment: DayStepFragment) {
        val binding = fragment.binding
        val dateutil = fragment.dateUtil
        binding.dateSwitchView.dateUtil = dateutil
    }
}
