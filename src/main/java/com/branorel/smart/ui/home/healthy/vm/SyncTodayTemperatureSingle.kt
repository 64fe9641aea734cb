/*
 * Launches a coroutine in the view model scope that sets up the temperature repository callback,
 * requests today's temperature sync, and then queues a follow-up task.
 */
package com.branorel.smart.ui.home.healthy.vm

import androidx.lifecycle.viewModelScope
import com.elvishew.xlog.XLog
import kotlinx.coroutines.launch

/*----------Today temperature----------*/
fun HealthyViewModel.syncTodayTemperatureSingle() {
    viewModelScope.launch {
        temperatureRepository.initCallback()
        //update today
        XLog.e("---sync today temp")
        temperatureRepository.syncTodayTemperature()
        val timeoutTask = com.realsil.sdk.bbpro.a1.a(temperatureRepository, 2)
        // The task runs through the handler about 800 ms later, after the sync request has been
        // sent.
        handler.postDelayed(timeoutTask, 800)
    }
}
