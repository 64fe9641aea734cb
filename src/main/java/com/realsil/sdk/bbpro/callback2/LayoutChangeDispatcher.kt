/*
 * Passes a view's layout changes to one of two handlers picked by kind. For kind 0, a change to
 * any edge of the view computes the view's global visible rectangle and passes it to z on the
 * target ProducerScope. Any other kind treats the target as a PreviewView and, only when the width
 * or height changed, calls b() and then a(true).
 */
package com.realsil.sdk.bbpro.callback2

import android.graphics.Rect
import android.view.View
import kotlinx.coroutines.channels.ProducerScope

class LayoutChangeDispatcher(
    val target: Any,
    val kind: Int
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        when (kind) {
            0 -> run {
                // All four edges are compared, so a pure move counts as a change, e.g. left going
                // from 0 to 10 with the width unchanged.
                if (left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom) {
                    (target as ProducerScope<Any>).z(
                        Rect().also { v.getGlobalVisibleRect(it) }
                    )
                }
            }
            else -> run {
                (target as androidx.camera.view.PreviewView).let { pv ->
                    if (right - left != oldRight - oldLeft ||
                        bottom - top != oldBottom - oldTop
                    ) {
                        // Only a size change reaches this point: bounds shifting from
                        // (0,0,100,100) to (10,0,110,100) keep width and height at 100 and skip
                        // both calls.
                        pv.b()
                        pv.a(true)
                    }
                }
            }
        }
    }
}
