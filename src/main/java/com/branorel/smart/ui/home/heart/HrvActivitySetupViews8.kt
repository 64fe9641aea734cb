/*
 * Opens the HRV detail screen for the day currently selected on the activity.
 */
package com.branorel.smart.ui.home.heart

import android.content.Intent
import android.os.Bundle
import com.branorel.smart.ui.base.view.QSettingItem

class HrvActivitySetupViews8(
    val activity: HrvActivity
) : QSettingItem.OnLSettingItemClick
{
    override fun click()
    {
        val bundle = Bundle().apply {
            // The timestamp is narrowed to Int before it is put in the bundle.
            putInt("timestamp", activity.dateUtil.unixTimestamp.toInt())
        }
        val intent = Intent(activity, HrvDataDetailActivity::class.java)
        intent.flags = 1
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }
}
