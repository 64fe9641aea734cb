/*
 * Posts each setting the flow emits to the view model's settingLiveData, wrapped for the UI or
 * null; postValue suits the IO coroutine that collects it.
 */
package com.branorel.smart.ui.home.menstruation

import com.branorel.smart.ui.home.menstruation.bean.MenstruationBean
import kotlinx.coroutines.flow.FlowCollector

class MenstruationSettingCollector(private val viewModel: MenstruationViewModel) :
    FlowCollector<MenstruationBean?> {

    override suspend fun emit(value: MenstruationBean?) {
        viewModel.settingLiveData.postValue(
            if (value != null) MenstruationViewModel.MenstruationSettingUI(value) else null
        )
    }

}
