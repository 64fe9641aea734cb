/*
 * Routes a click, by a fixed type code, to FriendHomeActivity's static camera or album handler,
 * forwarding the activity and the shared File holder.
 */
package com.realsil.sdk.bbpro.listeners4

import android.view.View
import com.branorel.smart.ui.friends.FriendHomeActivity
import java.io.File
import kotlin.jvm.internal.Ref

class FriendClickListener(
    val activity: FriendHomeActivity,
    val objectRef: Ref.ObjectRef<File>,
    val type: Int
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // Only 0 selects the camera path, and any other type value falls through to the album
        // handler.
        when (type) {
            0 -> {
                FriendHomeActivity.onCameraClick(activity, objectRef, v)
            }

            else -> {
                FriendHomeActivity.onAlbumClick(activity, objectRef, v)
            }
        }

    }

}
