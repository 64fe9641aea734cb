/*
 * Routes clicks on the day step screen to one of two actions, chosen by the mode fixed at
 * construction. Mode 0 opens a calendar for the fragment's current date in whichever host activity
 * is showing it. Mode 1 and every other value build an Intent for SportActivity and start it from
 * the fragment. The listener keeps no state beyond the fragment and the mode, and it reads the
 * fragment's activity and currentDate at click time, so it follows date changes made after it was
 * attached.
 */
package com.realsil.sdk.bbpro.stepclick

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.branorel.smart.ui.activity.MainActivity
import com.branorel.smart.ui.home.step.StepActivity
import com.branorel.smart.ui.home.step.day.DayStepFragment
import com.branorel.smart.ui.home.sport.SportActivity
import java.io.Serializable

/**
 * The same mode applies to every click, so a view that needs a different action needs its own
 * instance.
 */
class DayStepClickListener(
    private val fragment: DayStepFragment,
    private val mode: Int
) : View.OnClickListener {
    /**
     * Each branch reads fragment.activity at click time, and nothing happens when it is null, as
     * when the fragment is not attached.
     */
    override fun onClick(v: View?) {
        when (mode) {
            1 -> {
                // let skips the launch when the fragment is detached, so the Intent is only built
                // with a live activity as its context.
                fragment.activity?.let {
                    // Extras for the sport screen; currently none are passed
                    val extras = ArrayList<Pair<String, Any?>?>()
                    val intent = Intent(it, SportActivity::class.java)
                    // Each non-null pair goes into the Intent through the putExtra overload for
                    // its runtime type, and null pairs and null values are skipped. Branch order
                    // matters: String is tested before CharSequence so plain strings use the
                    // String overload, and Array and ArrayList values are cast to use the
                    // Serializable overload.
                    for (pair in extras) {
                        if (pair != null) {
                            val first = pair.first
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
                    // With an empty extras list, the sport screen starts with an Intent that
                    // carries only its target class.
                    fragment.startActivity(intent)
                }
            }

            // Hosts other than MainActivity and StepActivity match neither branch, so the click
            // has no effect there.
            0 -> {
                when (val activity = fragment.activity) {
                    is MainActivity -> {
                        // MainActivity's method takes the literal 1 before the date, while
                        // StepActivity's takes only the date, passed by name.
                        activity.showCalendarForDate(1, fragment.currentDate)
                    }

                    is StepActivity -> {
                        activity.showCalendarDialog(date = fragment.currentDate)
                    }
                }
            }

            else -> {
                // Any mode other than 0 or 1, such as 2 or -1, runs the same SportActivity launch
                // as mode 1.
                fragment.activity?.let {
                    // Extras for the sport screen; currently none are passed
                    val extras = ArrayList<Pair<String, Any?>?>()
                    val intent = Intent(it, SportActivity::class.java)
                    for (pair in extras) {
                        if (pair != null) {
                            val first = pair.first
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
                    fragment.startActivity(intent)
                }
            }
        }
    }
}
