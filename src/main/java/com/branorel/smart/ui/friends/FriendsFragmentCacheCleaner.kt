package com.branorel.smart.ui.friends

import com.bumptech.glide.Glide
import com.elvishew.xlog.XLog

/**
 * 清除Glide磁盘缓存，需在后台线程调用
 */
internal object FriendsFragmentCacheCleaner : (FriendsFragment) -> Unit {
    override fun invoke(friendsFragment: FriendsFragment) {
        // Glide.get is given the fragment's activity; a detached fragment throws here.
        val glide = Glide.get(friendsFragment.requireActivity())
        // clearDiskCache must not run on the main thread, so callers need a background thread.
        glide.clearDiskCache()
        XLog.e("Glide 缓存清除成功")
    }
}
