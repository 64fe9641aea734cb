/*
 * Stores 220 minus the user's age as scrollThreshold (age 30 gives 190), then posts a new DateUtil
 * to dateSelector.
 */
package com.branorel.smart.ui.home.heart

import com.lanriren.qc_utils.date.DateUtil

class HeartAgeHandler(
    private val activity: HeartActivity
) : Function1<HeartActivityViewModel.UserAge, Unit> {
    override fun invoke(age: HeartActivityViewModel.UserAge) {
        activity.scrollThreshold = 220 - age.years
        activity.viewModel.dateSelector.postValue(DateUtil())
    }
}
