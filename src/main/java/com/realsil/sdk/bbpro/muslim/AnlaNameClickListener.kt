/*
 * Opens one of two screens from AnlaNameActivity when a view is clicked, and the mode given at
 * construction picks the target. Mode 0 starts AnlaNameListActivity and any other value starts
 * AnlaNameCollectionListActivity. Each branch builds an explicit Intent from the activity, runs it
 * through the same pair-to-extra loop and calls startActivity, so the new screen gets no extras.
 * The clicked view is not read, so one instance gives the same result for whichever view it is
 * attached to.
 */
package com.realsil.sdk.bbpro.muslim

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.branorel.smart.ui.home.muslim.AnlaNameActivity
import com.branorel.smart.ui.home.muslim.AnlaNameCollectionListActivity
import com.branorel.smart.ui.home.muslim.AnlaNameListActivity
import java.io.Serializable

class AnlaNameClickListener (val activity: AnlaNameActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The local val shadows the property as a plain Activity, which is all the Intent
        // constructor and startActivity need.
        val activity: Activity = this.activity
        // mode is a val, so the target screen is fixed for the life of this listener. Values such
        // as 1 or -1 both fall to the else branch.
        when (mode) {
            0 -> {
                // No extra pairs are passed to the started screen
                val list = ArrayList<Pair<String, Any?>?>()
                val intent = Intent(activity, AnlaNameListActivity::class.java)
                // The first branch that matches the value's runtime type wins. String goes before
                // CharSequence, Parcelable before Serializable, and Array and ArrayList are cast
                // to Serializable. A null value matches no is-check and is skipped.
                for (pair in list) {
                    if (pair != null) {
                        val first = pair.first
                        val second = pair.second
                        when (second) {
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
                // Starts the list screen from the activity context with no flags set.
                activity.startActivity(intent)

            }
            else -> {
                // No extra pairs are passed to the started screen
                val list = ArrayList<Pair<String, Any?>?>()
                // The intent is built the same way as in the mode 0 branch, and only the target
                // class differs.
                val intent = Intent(activity, AnlaNameCollectionListActivity::class.java)
                for (pair in list) {
                    if (pair != null) {
                        val first = pair.first
                        val second = pair.second
                        when (second) {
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
                // Nothing here finishes AnlaNameActivity. It is left to the normal back stack.
                activity.startActivity(intent)

            }
        }
    }

}
