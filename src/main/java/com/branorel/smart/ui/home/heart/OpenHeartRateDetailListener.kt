/*
 * Opens the heart-rate detail screen for the day the heart activity is showing. The timestamp of
 * that day goes into a bundle under "timestamp". The intent also gets its flags, the bundle and
 * any extra key/value pairs, each copied with the putExtra overload that matches its runtime type,
 * and then the activity starts it.
 */
package com.branorel.smart.ui.home.heart

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.branorel.smart.ui.base.view.QSettingItem
import java.io.Serializable
import java.util.ArrayList

class OpenHeartRateDetailListener(private val heartActivity: HeartActivity) : QSettingItem.OnLSettingItemClick {
    override fun openHeartRateDetail() {
        val bundle = Bundle().apply {
            // The timestamp is narrowed with toInt(), so the detail screen has to read it as an
            // Int under this same key.
            putInt("timestamp", heartActivity.currentDate.unixTimestamp.toInt())
        }
        // Additional key/value extras for the started screen; none are passed here
        val extras = ArrayList<Pair<String, Any?>?>()
        val intent = Intent(heartActivity, HeartRateDataDetailActivity::class.java)
        intent.flags = 1
        // The bundle is added before the pairs, so a pair keyed "timestamp" would replace this
        // value.
        intent.putExtras(bundle)
        // Null pairs are skipped, and a pair whose value is null matches no branch, so nothing is
        // added for it.
        for (pair in extras) {
            if (pair != null) {
                val first = pair.first
                // Branches are tried top to bottom, and the first type that matches picks the
                // overload. A String takes the String branch rather than CharSequence. An
                // ArrayList is stored through its Serializable cast before the general
                // Serializable branch is reached. A value of any type not listed is dropped
                // without notice.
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
        }
        // The activity itself is the context, so the new screen opens in its task.
        heartActivity.startActivity(intent)
    }
}
