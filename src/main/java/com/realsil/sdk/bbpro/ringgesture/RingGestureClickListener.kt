/*
 * Handles two buttons on the ring gesture screen, picked by mode. Mode 0 opens the gesture guide
 * activity. Any other mode opens a bottom wheel dialog that lists activity.strengthLevels and
 * preselects the current strength. It hands the choice to a RingGestureItemListener, which writes
 * the new strength back to the activity and sends it to the device.
 */
package com.realsil.sdk.bbpro.ringgesture

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomWheelViewDialog
import com.branorel.smart.ui.device.touch.RingGestureActivity
import com.branorel.smart.ui.device.touch.RingGestureGuideActivity
import java.io.Serializable

class RingGestureClickListener(
    val activity: RingGestureActivity,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> activity.startActivity(Intent(activity, RingGestureGuideActivity::class.java).apply {
                // Copies each key/value pair into the intent with the putExtra overload for its
                // runtime type. String is tested before CharSequence, and arrays and ArrayList are
                // tested before the general Serializable case, so the most specific overload wins.
                // Values of any other type, including null, are skipped.
                mutableListOf<Pair<String, Any?>>().forEach {
                    val k = it.first
                    when (val v = it.second) {
                        is Int -> putExtra(k, v)
                        is Byte -> putExtra(k, v)
                        is Char -> putExtra(k, v)
                        is Short -> putExtra(k, v)
                        is Boolean -> putExtra(k, v)
                        is Long -> putExtra(k, v)
                        is Float -> putExtra(k, v)
                        is Double -> putExtra(k, v)
                        is String -> putExtra(k, v)
                        is CharSequence -> putExtra(k, v)
                        is Parcelable -> putExtra(k, v)
                        is Array<*> -> putExtra(k, v as Serializable)
                        is ArrayList<*> -> putExtra(k, v as Serializable)
                        is Serializable -> putExtra(k, v)
                        is BooleanArray -> putExtra(k, v)
                        is ByteArray -> putExtra(k, v)
                        is ShortArray -> putExtra(k, v)
                        is CharArray -> putExtra(k, v)
                        is IntArray -> putExtra(k, v)
                        is LongArray -> putExtra(k, v)
                        is FloatArray -> putExtra(k, v)
                        is DoubleArray -> putExtra(k, v)
                        is Bundle -> putExtra(k, v)
                        is Intent -> putExtra(k, v)
                    }
                }
            })
            else -> {
                val dialog = BottomWheelViewDialog.Builder(activity.activity).build()
                dialog.init(activity, activity.strengthLevels)
                dialog.setTitle(activity.getString(R.string.ring_text_mine_1))
                dialog.setUnit(activity.getString(R.string.ring_text_mine_3))
                dialog.saveListener = RingGestureItemListener(activity)
                // The wheel selects by text, so the numeric strength is turned into a string to
                // match the entries of strengthLevels.
                dialog.selectItem(activity.strength.toString())
                dialog.show()
            }
        }
    }
}
