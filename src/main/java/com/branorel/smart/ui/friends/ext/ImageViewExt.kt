package com.branorel.smart.ui.friends.ext

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target

/**
 * Loads [url] into this view with Glide. [placeHolderId] (0: none) shows while loading and on
 * error; overrideWidth/overrideHeight load at the view's measured size on that side (the
 * original size otherwise); the skip flags bypass the memory and disk caches, so a new picture
 * behind the same url shows.
 */
fun ImageView.displayImage(
    url: String?,
    placeHolderId: Int = 0,
    overrideWidth: Boolean = false,
    overrideHeight: Boolean = false,
    skipMemoryCache: Boolean = false,
    skipDiskCache: Boolean = false
) {
    var request = Glide.with(this).load(url)
    if (placeHolderId != 0) {
        request = request.placeholder(placeHolderId).error(placeHolderId)
    }
    if (overrideWidth || overrideHeight) {
        val w = if (overrideWidth && width > 0) width else Target.SIZE_ORIGINAL
        val h = if (overrideHeight && height > 0) height else Target.SIZE_ORIGINAL
        request = request.override(w, h)
    }
    if (skipMemoryCache) {
        request = request.skipMemoryCache(true)
    }
    if (skipDiskCache) {
        request = request.diskCacheStrategy(DiskCacheStrategy.NONE)
    }
    request.into(this)
}
