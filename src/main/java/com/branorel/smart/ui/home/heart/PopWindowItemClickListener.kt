/*
 * Handles taps in the heart screen's popup menu. Index 0 opens ExerciseHeartGuideActivity and
 * index 1 opens RevisionActivity. Both intents are built the same way: a list of key/value extras
 * is copied onto the intent by runtime type, and no flags or bundle are set. Any other index falls
 * through the when and does nothing.
 */
package com.branorel.smart.ui.home.heart

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.branorel.smart.ui.base.view.pop.WPopup
import com.branorel.smart.ui.device.touch.RevisionActivity
import java.io.Serializable
import java.util.ArrayList

class PopWindowItemClickListener(private val activity: HeartActivity) : WPopup.Builder.OnItemClickListener {
    override fun onItemClick(view: View, itemIndex: Int) {
        // itemIndex is the position of the tapped entry, so these cases rely on the popup listing
        // the guide entry first and the revision entry second.
        when (itemIndex) {
            0 -> {
                // Additional key/value extras for the started screen; none are passed here
                val extras = ArrayList<Pair<String, Any?>?>()
                // The intent names its target class explicitly, so it resolves straight to the
                // guide screen.
                val intent = Intent(activity, ExerciseHeartGuideActivity::class.java)
                // Null pairs are skipped, and a pair with a null value matches no branch, so it
                // adds nothing.
                for (pair in extras) {
                    if (pair != null) {
                        val first = pair.first
                        // The first matching type wins. For example, a String uses the String
                        // overload rather than CharSequence, and a Kotlin Array is stored through
                        // a Serializable cast. A value of any unlisted type is silently ignored.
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
                // The screen is started from the popup's owning activity, which stays beneath it
                // in the task.
                activity.startActivity(intent)
            }

            1 -> {
                // Additional key/value extras for the started screen; none are passed here
                val extras = ArrayList<Pair<String, Any?>?>()
                // Same construction as the guide case, but the explicit target here is the
                // RevisionActivity screen.
                val intent = Intent(activity, RevisionActivity::class.java)
                // Null pairs are ignored, and a pair whose value is null adds no extra.
                for (pair in extras) {
                    if (pair != null) {
                        val first = pair.first
                        // Branches are tested in order, so the first type that fits picks the
                        // overload. Parcelable is checked before Serializable, so a value that is
                        // both is stored as Parcelable.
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
                // Each tap starts a new instance of the revision screen, because no flags are set
                // on this intent.
                activity.startActivity(intent)
            }
        }
    }
}
