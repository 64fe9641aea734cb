/*
 * Collects the lover-space flow from loverRepository and passes each NetState to
 * LoverSpaceInfoCollector, which may trigger the lover reminder.
 */
package com.branorel.smart.ui.home.healthy.vm

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * 获得情侣空间详情
 */
fun HealthyViewModel.getLoverSpaceInfo() {
    viewModelScope.launch {
        val loverSpaceInfo = loverRepository.loverSpace()
        loverSpaceInfo.collect(LoverSpaceInfoCollector(this@getLoverSpaceInfo))
    }
}
