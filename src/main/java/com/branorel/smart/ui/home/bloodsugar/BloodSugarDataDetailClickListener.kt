/*
 * Opens BloodSugarDataDetailActivity for the activity's currently selected day when the detail
 * action fires. It passes that day's Unix timestamp, narrowed to Int, under the "timestamp" extra.
 */
package com.branorel.smart.ui.home.bloodsugar

import android.content.Intent
import android.os.Bundle
import com.branorel.smart.ui.base.view.QSettingItem

class BloodSugarDataDetailClickListener(val activity: BloodSugarActivity) : QSettingItem.OnLSettingItemClick {
    override fun openDataDetail() {
        val bundle = Bundle()
        bundle.putInt("timestamp", activity.dateUtil.unixTimestamp.toInt())

        val intent = Intent(activity, BloodSugarDataDetailActivity::class.java)
        intent.flags = 1
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }


}
