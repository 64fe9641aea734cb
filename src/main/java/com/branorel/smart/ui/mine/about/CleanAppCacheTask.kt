/*
 * Wipes locally stored data in task(). It overwrites and saves touchGuideMac in UserConfig,
 * deletes the external files directory and a cache directory, then clears Glide's memory and disk
 * caches.
 */
package com.branorel.smart.ui.mine.about

import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.lanriren.ble.base.util.ThreadUtils
import com.branorel.smart.QCApplication
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.FileUtils

class CleanAppCacheTask : ThreadUtils.TimeTask() {

    override fun task() {
        UserConfig.getInstance().touchGuideMac = "aa:bb:cc"
        UserConfig.getInstance().save()
        FileUtils.getExternalDir(QCApplication.getContext()).apply {
            if (exists()) {
                FileUtils.deleteRecursively(this)
            }
        }

        // Uses externalCacheDir when it is non-null and otherwise internal cacheDir; the !! throws
        // if the application context is null.
        val mcacheDir =
            (QCApplication.getContext()?.externalCacheDir ?: QCApplication.getContext()?.externalCacheDir
            ?: QCApplication.getContext()?.cacheDir!!)
        val cacheDir = mcacheDir
        cacheDir.let {
            if (cacheDir.exists()) {
                FileUtils.deleteRecursively(cacheDir)
            }
        }
        // Glide's clearMemory must run on the main thread, so it is posted here; clearDiskCache is
        // called directly, and Glide permits that call only off the main thread.
        Handler(Looper.getMainLooper()).post {
            Glide.get(QCApplication.getContext()!!).clearMemory()
        }
        Glide.get(QCApplication.getContext()!!).clearDiskCache()
    }
}
