/*
 * View model built from a WatchFaceRepository parameter, adding nothing to BaseViewModel.
 */
package com.branorel.smart.ui.plate.vm

import com.branorel.smart.ui.base.BaseViewModel
import com.branorel.smart.ui.base.repository.watchface.WatchFaceRepository

class PlateFragmentViewModel(watchFaceRepository: WatchFaceRepository) : BaseViewModel() {

}
