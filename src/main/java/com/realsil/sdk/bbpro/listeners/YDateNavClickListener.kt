/*
 * Click handler that opens one of two screens from the host activity, picked by the fixed action
 * value given at construction.
 */
package com.realsil.sdk.bbpro.listeners

import android.content.Intent
import android.view.View

import com.branorel.smart.ui.config.activity.BalancedActivity
import com.branorel.smart.ui.config.activity.ShanHeActivity
import com.branorel.smart.ui.mine.about.YDateActivity

class YDateNavClickListener(val activity: YDateActivity, val action : Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Action 0 opens ShanHeActivity; every other value opens BalancedActivity.
        when(action){
            0 -> activity.startActivity(Intent(activity, ShanHeActivity::class.java))
            else -> activity.startActivity(Intent(activity, BalancedActivity::class.java))
        }
    }
}
