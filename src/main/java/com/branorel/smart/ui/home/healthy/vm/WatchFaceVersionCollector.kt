/*
 * Decides whether to download a watch face by comparing the local version with minVersion, the
 * market version supplied by WatchFaceStateCollector.
 */
package com.branorel.smart.ui.home.healthy.vm

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.home.healthy.bean.WatchFaceVersionBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * @param minVersion 最低版本号
 */
internal class WatchFaceVersionCollector(
    private val minVersion: Int,
    private val viewModel: HealthyViewModel
) : FlowCollector<WatchFaceVersionBean?> {

    override suspend fun emit(watchFaceVersionBean: WatchFaceVersionBean?) {
        // A null bean or null version gives null and falls to the else branch, which also
        // downloads.
        val versionCode = watchFaceVersionBean?.version?.toInt()
        if (versionCode != null) {
            // For example, local 3 against minVersion 5 downloads, while local 5 or 7 does
            // nothing.
            if (versionCode < minVersion) {
                UserConfig.getInstance()!!
                viewModel.downLoadWatchFace()
            }
        } else {
            UserConfig.getInstance()!!
            viewModel.downLoadWatchFace()
        }
    }

}
