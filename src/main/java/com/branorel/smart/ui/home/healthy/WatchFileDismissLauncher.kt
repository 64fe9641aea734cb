/*
 * Opens WatchFileDismissActivity for a list of watch file names. The names are serialized to JSON
 * in a Bundle together with a background value of 0, and an Intent is obtained for the fragment's
 * activity. Any extra key/value pairs are copied onto that Intent by runtime type, and then the
 * fragment starts it. Nothing is launched when the fragment has no activity.
 */
package com.branorel.smart.ui.home.healthy

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.device.dfu.WatchFileDismissActivity
import com.realsil.sdk.bbpro.dialoglisteners.g
import java.io.Serializable

/**
 * Invoked with the list of file names to show; each instance keeps only the fragment it launches
 * from.
 */
internal class WatchFileDismissLauncher(private val fragment: HealthyFragment) : (ArrayList<String>?) -> Unit {
    override fun invoke(fileNamesList: ArrayList<String>?) {
        val args = Bundle()
        // fileNamesList must be non-null or the !! throws; the whole list is stored as one JSON
        // string under fileNames.
        args.putString("fileNames", toJson2(fileNamesList!!))
        args.putInt("background", 0)

        // A detached fragment has no activity, so in that case nothing is launched.
        fragment.activity?.let { activity ->
            val extras = ArrayList<Pair<String, Any?>?>()
            val intent = g.d(activity, WatchFileDismissActivity::class.java, 1, args)
            // Each non-null pair is copied onto the intent according to the runtime type of its
            // value; null pairs, null values and values of unmatched types are skipped.
            for (pair in extras) {
                if (pair != null) {
                    val first = pair.first
                    val second = pair.second
                    when (second) {
                        is Int -> {
                            intent.putExtra(first, second)
                        }
                        is Byte -> {
                            intent.putExtra(first, second)
                        }
                        is Char -> {
                            intent.putExtra(first, second)
                        }
                        is Short -> {
                            intent.putExtra(first, second)
                        }
                        is Boolean -> {
                            intent.putExtra(first, second)
                        }
                        is Long -> {
                            intent.putExtra(first, second)
                        }
                        is Float -> {
                            intent.putExtra(first, second)
                        }
                        is Double -> {
                            intent.putExtra(first, second)
                        }
                        is String -> {
                            intent.putExtra(first, second)
                        }

                        is CharSequence -> {
                            intent.putExtra(first, second)
                        }

                        is Parcelable -> {
                            intent.putExtra(first, second)
                        }

                        is Array<*> -> {
                            intent.putExtra(first, second as Serializable)
                        }
                        is ArrayList<*> -> {
                            intent.putExtra(first, second as Serializable)
                        }

                        is Serializable -> {
                            intent.putExtra(first, second)
                        }
                        is BooleanArray -> {
                            intent.putExtra(first, second)
                        }
                        is ByteArray -> {
                            intent.putExtra(first, second)
                        }
                        is ShortArray -> {
                            intent.putExtra(first, second)
                        }
                        is CharArray -> {
                            intent.putExtra(first, second)
                        }
                        is IntArray -> {
                            intent.putExtra(first, second)
                        }
                        is LongArray -> {
                            intent.putExtra(first, second)
                        }
                        is FloatArray -> {
                            intent.putExtra(first, second)
                        }
                        is DoubleArray -> {
                            intent.putExtra(first, second)
                        }

                        is Bundle -> {
                            intent.putExtra(first, second)
                        }
                        is Intent -> {
                            intent.putExtra(first, second as Parcelable)
                        }
                    }
                }
            }

            // The activity is started through the fragment rather than through the activity
            // itself.
            fragment.startActivity(intent)
        }
    }
}
