/*
 * Hides the sport detail row; LoadSportPlusDetail uses it when no detail is found.
 */
package com.branorel.smart.ui.home.step.day

import com.branorel.smart.base.view.hide

object HideSportPlusRow : (DayStepFragment) -> Unit {
    override fun invoke(fragment: DayStepFragment) {
        val binding = fragment.binding
        binding.sportDetailLayout.hide()
    }
}
