/*
 * Glide target that scales a loaded bitmap to the watch width and height from the fragment's DIY
 * settings and shows it as the watch face background.
 */
package com.branorel.smart.ui.plate.diy

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.branorel.smart.ui.plate.util.ImageUtils

class CropBitmapTarget(private val fragment: WatchFaceDiyFragment) : CustomTarget<Bitmap>() {
    override fun onLoadCleared(placeholder: Drawable?) {

    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Settings are read when the load finishes, so the size used is whatever the fragment
        // holds then.
        val setting = fragment.diySettingBean
        val bitmap = ImageUtils.scaleBitmap(resource, setting.watchWidth, setting.watchHeight)
        fragment.binding.ivWatchFaceBg.setImageBitmap(bitmap)
    }
}
