/*
 * Routes clicks by type. Types 0 and 1 hand a PopWindowUI carrying the clicked view and row
 * position to a music adapter's popWindowLiveData, while 2, 3 and any other value treat the
 * adapter as a dots indicator of the matching kind. The indicator branches share one rule: the
 * click acts only when the dots are clickable and the position lies inside the pager's page count,
 * and then the position is passed to the pager.
 */
package com.realsil.sdk.bbpro.f8

import android.view.View
import com.branorel.smart.ui.device.music.adapter.MusicManagerListAdapter
import com.branorel.smart.ui.device.music.adapter.MyMenuMusicListAdapter
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator

/**
 * 界面按钮控制
 */
class DispatchClickListener(private val position:Int,private val type:Int,private val adapter:Any?)
    : View.OnClickListener {
    override fun onClick(p0: View?) {

        when(type) {
            0 -> {
                val masterAdapter = adapter as MusicManagerListAdapter
                masterAdapter.popWindowLiveData.k( MusicManagerListAdapter.PopWindowUI().apply {
                    view = p0
                    position = this@DispatchClickListener.position
                })
            }
            1 -> {
                val musicAdapter = adapter as MyMenuMusicListAdapter
                musicAdapter.popWindowLiveData.k( MyMenuMusicListAdapter.PopWindowUI().apply {
                    view = p0
                    position = this@DispatchClickListener.position
                })
            }
            2 -> {
                val dotsClick = adapter as DotsIndicator
                with(dotsClick) {
                    // A missing pager counts as zero pages, so no position passes and the !! below
                    // is reached only after pager was read as non-null. For example, with 3 pages,
                    // positions 0 to 2 pass and 3 does not.
                    if (dotsClickable && this@DispatchClickListener.position < (pager?.count ?: 0)) {
                        pager!!.b(this@DispatchClickListener.position)
                    }
                }

            }
            3 -> {
                val dotsClick = adapter as SpringDotsIndicator
                with(dotsClick) {
                    if (dotsClickable && this@DispatchClickListener.position < (pager?.count ?: 0)) {
                        pager!!.b(this@DispatchClickListener.position)
                    }
                }
            }
            else -> {
                val dotsClick = adapter as WormDotsIndicator
                with(dotsClick) {
                    if (dotsClickable && this@DispatchClickListener.position < (pager?.count ?: 0)) {
                        pager!!.b(this@DispatchClickListener.position)
                    }
                }
            }
        }
    }

}
