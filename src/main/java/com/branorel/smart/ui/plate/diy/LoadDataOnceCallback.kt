/*
 * Receives custom faces, replaces the fragment's copy when the list is non-null (null keeps the
 * old one), then always queries DIY settings for the device and current face.
 */
package com.branorel.smart.ui.plate.diy

import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.base.repository.entity.CustomFaceEntity

class LoadDataOnceCallback(private val fragment: WatchFaceDiyFragment) : (List<CustomFaceEntity>?) -> Unit {
    override fun invoke(t: List<CustomFaceEntity>?) {
        t?.let { list ->
           fragment.customFaces.clear()
            fragment.customFaces.addAll(list)
        }
        fragment.viewModel.queryDiySetting(
            UserConfig.getInstance()!!.getDeviceAddressNoClear(),fragment.watchFaceId)
    }
}
