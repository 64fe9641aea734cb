/*
 * Responds to clicks on the body battery screen according to its action code. Codes 0 and 1 open
 * the week/month view, and 2–5 open the sleep description with argument 5 or 7. Code 6 opens the
 * more-data screen for the selected date, 7 hides the no-data tip, and any other code opens the
 * guide screen. Intent extras are filled by extrasTo, which sends each key/value pair through the
 * putExtra overload that matches the value's type.
 */
package com.realsil.sdk.bbpro.bodybattery

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.home.bodybattery.BodyBatteryActivity
import com.branorel.smart.ui.home.bodybattery.BodyBatteryGuideActivity
import com.branorel.smart.ui.home.bodybattery.BodyBatteryMoreDataActivity
import com.realsil.sdk.bbpro.extras.ExtraPairs
import java.io.Serializable

class BodyBatteryClickListener(private val activity: BodyBatteryActivity, private val clickAction: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (clickAction) {
            0 -> activity.openWeekMonthActivity()
            1 -> activity.openWeekMonthActivity()
            2 -> activity.openSleepDesc(5)
            3 -> activity.openSleepDesc(5)
            4 -> activity.openSleepDesc(7)
            5 -> activity.openSleepDesc(7)
            6 -> {
                // The date travels as a Unix timestamp under the key body_battery_date_timestamp.
                val selectedTimestamp = activity.selectedDate.getUnixTimestamp()
                activity.startActivity(
                    ExtraPairs.arrayListOf(Pair("body_battery_date_timestamp", selectedTimestamp)).extrasTo(
                        Intent(activity, BodyBatteryMoreDataActivity::class.java)
                    )
                )
            }
            7 -> {
                // The closed flag is saved only while the tip is visible, but the layout is hidden
                // in both cases.
                if (activity.noDataTipVisible) {
                    // The !! throws if UserConfig has no instance.
                    val config = UserConfig.instance!!
                    config.bodyBatteryNoDataTipClosed = true
                    config.save()
                }
                activity.binding.noDataTipLayout.visibility = View.GONE
            }
            else -> activity.startActivity(ArrayList<Pair<*, *>>().extrasTo(Intent(activity, BodyBatteryGuideActivity::class.java)))
        }
    }
}

// Copies each pair into the intent as an extra, choosing the putExtra overload by value type.
private fun ArrayList<out Pair<*, *>?>.extrasTo(intent: Intent): Intent {
    // Null pairs are skipped.
    for (pair in this) {
        if (pair == null) continue
        // A key that is not a String throws ClassCastException here.
        val first = pair.first as String
        // The first matching branch wins, so a String is sent through the String overload before
        // the CharSequence check, and a value that matches no branch, such as null, adds no extra.
        when (val second = pair.second) {
            is Int -> intent.putExtra(first, second)
            is Byte -> intent.putExtra(first, second)
            is Char -> intent.putExtra(first, second)
            is Short -> intent.putExtra(first, second)
            is Boolean -> intent.putExtra(first, second)
            is Long -> intent.putExtra(first, second)
            is Float -> intent.putExtra(first, second)
            is Double -> intent.putExtra(first, second)
            is String -> intent.putExtra(first, second)
            is CharSequence -> intent.putExtra(first, second)
            is Parcelable -> intent.putExtra(first, second)
            is Array<*> -> intent.putExtra(first, second as Serializable)
            is ArrayList<*> -> intent.putExtra(first, second as Serializable)
            is Serializable -> intent.putExtra(first, second)
            is BooleanArray -> intent.putExtra(first, second)
            is ByteArray -> intent.putExtra(first, second)
            is ShortArray -> intent.putExtra(first, second)
            is CharArray -> intent.putExtra(first, second)
            is IntArray -> intent.putExtra(first, second)
            is LongArray -> intent.putExtra(first, second)
            is FloatArray -> intent.putExtra(first, second)
            is DoubleArray -> intent.putExtra(first, second)
            is Bundle -> intent.putExtra(first, second)
            is Intent -> intent.putExtra(first, second as Parcelable)
        }
    }
    // Returns the same intent it was given, so the call can sit inside startActivity.
    return intent
}
