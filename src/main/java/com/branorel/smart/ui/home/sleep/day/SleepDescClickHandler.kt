/*
 * Turns a tap on one of the day sleep screen's description views into a number from 1 to 8 and
 * opens SleepDescActivity with it. On each tap the views are read from the fragment's binding, and
 * the number goes to a.d under the key "descType". The result, with the fragment's activity, goes
 * to g.d, and the fragment starts the intent that comes back.
 */
package com.branorel.smart.ui.home.sleep.day

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.branorel.smart.ui.home.sleep.SleepDescActivity
import com.realsil.sdk.bbpro.utils.a
import com.realsil.sdk.bbpro.dialoglisteners.g
import java.io.Serializable

/**
 * Holds the fragment, not the views, so the binding is read at click time.
 */
internal class SleepDescClickHandler(
    private val fragment: RingDaySleepFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        val binding = fragment.binding
        // Views are compared with equals. All three type-one views give 1, and any unlisted view
        // ends the call without starting anything.
        val descType = when (it) {
            binding.descTypeOneView, binding.descTypeOneSecondView, binding.descTypeOneThirdView -> 1
            binding.descTypeTwoView -> 2
            binding.descTypeThreeView -> 3
            binding.descTypeFourView -> 4
            binding.descTypeFiveView -> 5
            binding.descTypeSixView -> 6
            binding.descTypeSevenView -> 7
            binding.descTypeEightView -> 8
            else -> return
        }

        val bundle = a.d(descType, "descType")

        // If the fragment has no activity, the click is dropped and the bundle built above is
        // discarded.
        val activity = fragment.activity ?: return
        // Extra key/value pairs for the started activity; this screen passes none.
        val pairs = ArrayList<Pair<String, Any?>?>()
        val intent = g.d(activity, SleepDescActivity::class.java, 1, bundle)
        for (pair in pairs) {
            if (pair != null) {
                val (key, value) = pair
                // The first matching branch wins. A String is also a CharSequence and Serializable
                // but takes the String branch, and arrays and ArrayLists are cast before the
                // general Serializable case. Null values and unmatched types are skipped.
                when (value) {
                    is Int -> g.x(value, intent, key, "putExtra(...)")
                    is Byte -> a.v(value, intent, key, "putExtra(...)")
                    is Char -> a.u(value, intent, key, "putExtra(...)")
                    is Short -> g.z(value, intent, key, "putExtra(...)")
                    is Boolean -> a.t(value, intent, key, "putExtra(...)")
                    is Long -> g.y(value, intent, key, "putExtra(...)")
                    is Float -> g.v(value, intent, key, "putExtra(...)")
                    is Double -> a.D(value, intent, key, "putExtra(...)")
                    is String -> intent.putExtra(key, value)
                    is CharSequence -> intent.putExtra(key, value)
                    is Parcelable -> intent.putExtra(key, value)
                    is Array<*> -> intent.putExtra(key, value as Serializable)
                    is ArrayList<*> -> intent.putExtra(key, value as Serializable)
                    is Serializable -> intent.putExtra(key, value)
                    is BooleanArray -> intent.putExtra(key, value)
                    is ByteArray -> intent.putExtra(key, value)
                    is ShortArray -> intent.putExtra(key, value)
                    is CharArray -> intent.putExtra(key, value)
                    is IntArray -> intent.putExtra(key, value)
                    is LongArray -> intent.putExtra(key, value)
                    is FloatArray -> intent.putExtra(key, value)
                    is DoubleArray -> intent.putExtra(key, value)
                    is Bundle -> intent.putExtra(key, value)
                    is Intent -> intent.putExtra(key, value as Parcelable)
                }
            }
        }
        // Started through the fragment after any extras are attached.
        fragment.startActivity(intent)
    }
}
