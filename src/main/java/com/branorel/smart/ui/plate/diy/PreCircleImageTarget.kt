package com.branorel.smart.ui.plate.diy

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.branorel.smart.base.utils.FileUtils
import com.branorel.smart.ui.plate.util.ImageUtils

/**圆形图片**/
class PreCircleImageTarget(private val fragment: WatchFaceDiyFragment, private val width: Int, private val height: Int,
                           private val path:String) : CustomTarget<Bitmap>() {
    /**
     * Brightness is applied before resizing to the preview size given to this target.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        retried = false
        val mBitmapBright =
            fragment.viewModel.adjustBrightness(resource, fragment.picLight)
        val bitmap = ImageUtils.resize(mBitmapBright, width, height)
        fragment.binding.m.setImageBitmap(bitmap)
    }
    override fun onLoadCleared(placeholder: Drawable?) {

    }

    /**
     * On failure the file at path is deleted and the image is loaded again from imageUrl, with
     * watchHeight passed for both sizes. A failure of that reload is not retried again.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        FileUtils.deleteFile(this.path)
        if (retried) {
            retried = false
            return
        }
        retried = true
        fragment.showPreCircleImageView(
            fragment. diySettingBean.watchHeight, fragment.diySettingBean.watchHeight,
            fragment.diySettingBean.imageUrl,
            this.path)
    }

    private companion object {
        private var retried = false
    }
}
