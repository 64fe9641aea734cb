/*
 * Handles taps on the local audio screen: mode 0 closes the activity, and any other mode starts
 * FileTranscriptionHelpActivity from it. The start intent is filled from a list of key and value
 * pairs, and each value is copied into the intent through the putExtra overload that matches its
 * runtime type.
 */
package com.realsil.sdk.bbpro.recording

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.branorel.smart.ui.mt.activity.FileTranscriptionHelpActivity
import com.branorel.smart.ui.mt.activity.LocalAudioActivity
import java.io.Serializable

class LocalAudioClickListener(
    val activity: com.branorel.smart.ui.mt.activity.LocalAudioActivity,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val b = activity
        when(mode) {
            0 -> {
                val tag = com.branorel.smart.ui.mt.activity.LocalAudioActivity.DEFAULT_POSITION
                b.finish()
            }
            else -> {
                val tag = com.branorel.smart.ui.mt.activity.LocalAudioActivity.DEFAULT_POSITION
                val extras = ArrayList<Pair<String, Any?>?>()
                val intent = Intent(b, com.branorel.smart.ui.mt.activity.FileTranscriptionHelpActivity::class.java)
                // Null pairs are skipped, and a pair whose value is null or of a type not listed
                // below matches no branch and adds nothing to the intent.
                for (pair in extras) {
                    if (pair != null) {
                        val key = pair.first
                        // Branches are tried top to bottom and the first match wins, so a String
                        // uses the String overload rather than the CharSequence one, and any
                        // Parcelable is stored as a Parcelable before the array and Serializable
                        // checks are reached.
                        when (val value = pair.second) {
                            is Int -> intent.putExtra(key, value)
                            is Byte -> intent.putExtra(key, value)
                            is Char -> intent.putExtra(key, value)
                            is Short -> intent.putExtra(key, value)
                            is Boolean -> intent.putExtra(key, value)
                            is Long -> intent.putExtra(key, value)
                            is Float -> intent.putExtra(key, value)
                            is Double -> intent.putExtra(key, value)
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
                // The new screen is started from the activity itself and this activity is not
                // finished, so it stays underneath the started one.
                b.startActivity(intent)
            }
        }
    }
}
