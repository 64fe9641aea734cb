/*
 * Opens the login screen from the healthy fragment when a view is clicked. It builds an Intent and
 * copies a list of key-value extras onto it, picking the putExtra overload by the value's type.
 * The handler holds the fragment and looks up its activity only at click time.
 */
package com.branorel.smart.ui.home.healthy

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.branorel.smart.ui.mine.login.LoginActivity
import java.io.Serializable

class FriendsRankingLoginClick(
    private val fragment: HealthyFragment
) : Function1<View, Unit> {
    override operator fun invoke(it: View) {
        // getActivity returns null once the fragment is detached, so the let block is skipped and
        // no intent is built or started.
        fragment.getActivity()?.let { activity ->
            // Extras copied onto the login intent; none are passed here.
            val extras = ArrayList<Pair<String, Any?>?>()
            val intent = Intent(activity, LoginActivity::class.java)
            // Null pairs in the list are skipped.
            for (pair in extras) {
                if (pair != null) {
                    val first = pair.first
                    val second = pair.second
                    // Branches are checked top to bottom, so the first matching type chooses the
                    // overload. A null value, or a type matching no branch, is dropped without
                    // error.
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
                        is ArrayList<*> -> intent.putExtra(first, second)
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
            // The activity is started through the fragment only after every extra has been
            // attached.
            fragment.startActivity(intent)
        }
    }
}
