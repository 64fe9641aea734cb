/*
 * Click handler that opens one of two screens from the host activity, picked by the fixed action
 * value given at construction.
 */
package com.realsil.sdk.bbpro.listeners

import android.content.Intent
import android.view.View

import com.branorel.smart.ui.mine.about.NewYearActivity
import com.branorel.smart.ui.mine.about.YDateActivity
import com.branorel.smart.ui.newy.activity.BurpeesActivity

class NewYearNavClickListener(val activity: NewYearActivity, val action : Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Action 0 opens YDateActivity; every other value, including negatives, opens
        // BurpeesActivity.
        when(action){
            0 -> activity.startActivity(Intent(activity, YDateActivity::class.java))
            else -> activity.startActivity(Intent(activity, BurpeesActivity::class.java))
        }
    }
}
