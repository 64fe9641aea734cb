/*
 * A function object that hides the sport detail layout of the given fragment.
 */
package com.branorel.smart.ui.home.step.day

import com.branorel.smart.base.view.hide

object HideSportPanel : (RingDayStepFragment) -> Unit {
    override fun invoke(context: RingDayStepFragment) {
        context.binding.sportDetailLayout.hide()
    }
}
