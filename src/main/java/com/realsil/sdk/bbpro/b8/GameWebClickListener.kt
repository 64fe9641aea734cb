/*
 * Handles a click for the game web screen: action 0 runs handleTap(100, 150) in the page's web
 * view, and any other action shows a toast.
 */
package com.realsil.sdk.bbpro.b8

import android.view.View

import com.branorel.smart.R
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.device.game.GameWebActivity

class GameWebClickListener(val activity: GameWebActivity, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> activity.binding.webView.evaluateJavascript("handleTap(100, 150);") { }
            else -> activity.getString(R.string.qc_muslim_89).showToast(0)
        }
    }
}
