/*
 * Shows the device picture in the device fragment: a local file is loaded as a bitmap through
 * PictureTarget, otherwise the remote URL goes straight into the image view.
 */
package com.branorel.smart.ui.device

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifOptions
import com.branorel.smart.QCApplication
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.device.vm.DeviceViewModel
import kotlin.jvm.internal.Ref

internal class DevicePictureLoader(private val fragment: DeviceFragment) :
    (DeviceViewModel.DevicePictureUI) -> Unit {

    override fun invoke(ui: DeviceViewModel.DevicePictureUI) {
        // Ring icon by default, band icon when the bound device is a band; PictureTarget holds the
        // same IntRef and uses this icon for its retry.
        val ref = Ref.IntRef().also { it.element = R.mipmap.ring_icon_1 }
        if (UserConfig.getInstance()!!.bindDeviceTypeIsBand) {
            ref.element = R.mipmap.band_icon_1
        }
        if (ui.localPath.isNotEmpty()) {
            val file = "file://" + ui.localPath
            val requestBuilder =
                Glide.with(QCApplication.getContext()).asBitmap().load(file).placeholder(ref.element)
            // No error icon here, because PictureTarget handles a failed file load.
            requestBuilder.into(PictureTarget(fragment, ui, ref))
        } else {
            Glide.with(fragment).load(ui.imageUrl).placeholder(ref.element)
                .set(GifOptions.DISABLE_ANIMATION, true).error(ref.element)
                .into(fragment.binding.deviceImage)
        }
    }

}
