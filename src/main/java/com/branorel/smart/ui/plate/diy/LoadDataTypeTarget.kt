/*
 * Glide target that shows the loaded bitmap in the fragment's imageData view and tints it with the
 * bean's textColor through a color filter; clearing the load does nothing.
 */
package com.branorel.smart.ui.plate.diy

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class LoadDataTypeTarget(private val fragment: WatchFaceDiyFragment) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        fragment.imageData.setImageBitmap(resource)
        fragment.imageData.setColorFilter(fragment.diySettingBean.textColor)
    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }
}
