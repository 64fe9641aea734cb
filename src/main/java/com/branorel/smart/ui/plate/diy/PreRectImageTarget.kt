package com.branorel.smart.ui.plate.diy

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.elvishew.xlog.XLog
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.ui.plate.util.ImageUtils

class PreRectImageTarget(private val fragment: WatchFaceDiyFragment, private val width: Int, private val height: Int,
                         private val path:String,private val radius: Int) : CustomTarget<Bitmap>() {
    /**
     * Brightness is applied through ImageUtils before resizing to the given width and height.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        retried = false
        val mBitmapBright =
            ImageUtils.adjustBrightness(resource, fragment.picLight)
        val bitmap = ImageUtils.resize(mBitmapBright, width, height)
        fragment.binding.m.setImageBitmap(bitmap)
    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }

    /**
     * On failure the file at path is deleted and logged, then the image is reloaded from imageUrl
     * with the same size and radius. A failure of that reload is not retried again.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        FileUtils.deleteFile(this.path)
        XLog.e(this.path)
        if (retried) {
            retried = false
            return
        }
        retried = true
        fragment.showPreRectImageView(
            fragment.diySettingBean.imageUrl, this.path,
            width, height, radius)
    }

    private companion object {
        private var retried = false
    }
}
