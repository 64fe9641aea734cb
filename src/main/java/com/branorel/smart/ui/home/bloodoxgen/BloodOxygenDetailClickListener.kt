/*
 * Serves as a settings-item click callback. Each click builds a fresh Bundle and starts the detail
 * activity through the activity's generic startActivity helper, whose lambda configures the
 * Intent.
 */
package com.branorel.smart.ui.home.bloodoxgen

import android.content.Intent
import android.os.Bundle
import com.branorel.smart.ui.base.view.QSettingItem

/**
 * 跳转"血氧明细列表"的点击回调。
 * 以 timestamp = activity.dateUtil 的 unix 时间戳启动 BloodOxygenDataDetailActivity。
 */
class BloodOxygenDetailClickListener(
    val activity: BloodOxygenActivity,
) : QSettingItem.OnLSettingItemClick {
    override fun onSettingItemClick() {
        val bundle = Bundle()
        // The timestamp is narrowed to Int because it is stored with putInt under the key
        // "timestamp".
        bundle.putInt("timestamp", activity.dateUtil.unixTimestamp.toInt())
        activity.startActivity<BloodOxygenDataDetailActivity>({
            setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtras(bundle)
        })
    }
}
