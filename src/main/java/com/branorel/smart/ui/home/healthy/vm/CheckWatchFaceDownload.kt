/*
 * Collects the watch-face state flow for the given version and hands each emitted state to a
 * WatchFaceStateCollector bound to this view model.
 */
package com.branorel.smart.ui.home.healthy.vm

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * 此处获取表盘，对比版本号
 */
fun HealthyViewModel.checkWatchFaceDownload(version: String) {
    viewModelScope.launch {
        val prevWatchfaceStates =
            watchFaceRepository.getWatchFaceStates(version)
        prevWatchfaceStates.collect(WatchFaceStateCollector(this@checkWatchFaceDownload))
    }
}
