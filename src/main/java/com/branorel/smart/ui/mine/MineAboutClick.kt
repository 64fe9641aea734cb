/*
 * Opens the about screen when its settings row is tapped, acting as the click handler that a
 * QSettingItem calls. click() takes the fragment's host activity, builds an Intent for
 * AboutActivity, copies each non-null key-value pair from a local list into the intent's extras by
 * its runtime type, and starts the intent through the fragment. The list is empty as written, so
 * the screen opens with no extras. Nothing happens if the fragment is not attached to an activity
 * at the moment of the tap.
 */
package com.branorel.smart.ui.mine

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.branorel.smart.ui.base.view.QSettingItem
import com.branorel.smart.ui.mine.about.AboutActivity
import kotlin.Pair
import java.io.Serializable
import java.util.ArrayList

/**
 * Keeps the fragment only to reach its host activity and its startActivity; the handler holds no
 * other state, so one instance can serve repeated taps.
 */
class MineAboutClick(private val mineFragment: MineFragment) :
    QSettingItem.OnLSettingItemClick {
    override fun click() {
        // activity is null while the fragment is detached; the let block is then skipped and the
        // tap is silently ignored.
        mineFragment.activity?.let {
            // Entries are nullable so that an optional extra can be set to null and skipped by the
            // ?.let below; with the list empty, the loop body runs zero times.
            val list = listOf<Pair<String, Any>?>()
            val intent = Intent(it, AboutActivity::class.java)
            list.forEach {
                it?.let {
                    it.run {
                        // Branches are tested top to bottom and the first match wins, so a String
                        // takes the String overload rather than the CharSequence one. A value that
                        // matches no branch is left out without any error, because the when has no
                        // else.
                        when (it.second) {
                            is Int -> {
                                // The explicit cast only chooses the matching putExtra overload at
                                // compile time; the type test in this branch has already proven
                                // that it holds.
                                intent.putExtra(it.first, it.second as Int)
                            }
                            is Byte -> {
                                intent.putExtra(it.first, it.second as Byte)
                            }
                            is Char -> {
                                intent.putExtra(it.first, it.second as Char)
                            }
                            is Short -> {
                                intent.putExtra(it.first, it.second as Short)
                            }
                            is Boolean -> {
                                intent.putExtra(it.first, it.second as Boolean)
                            }
                            is Long -> {
                                intent.putExtra(it.first, it.second as Long)
                            }
                            is Float -> {
                                intent.putExtra(it.first, it.second as Float)
                            }
                            is Double -> {
                                intent.putExtra(it.first, it.second as Double)
                            }
                            is String -> {
                                intent.putExtra(it.first, it.second as String)
                            }
                            is CharSequence -> {
                                intent.putExtra(it.first, it.second as CharSequence?)
                            }
                            is Parcelable -> {
                                intent.putExtra(it.first, it.second as Parcelable?)
                            }
                            is Array<*> -> {
                                // Object arrays go in as Serializable, so the receiving screen
                                // must read them with getSerializableExtra rather than a typed
                                // array getter.
                                intent.putExtra(it.first, it.second as Serializable?)
                            }
                            is ArrayList<*> -> {
                                intent.putExtra(it.first, it.second as Serializable?)
                            }
                            is Serializable -> {
                                intent.putExtra(it.first, it.second as Serializable?)
                            }
                            is BooleanArray -> {
                                intent.putExtra(it.first, it.second as BooleanArray?)
                            }
                            is ByteArray -> {
                                intent.putExtra(it.first, it.second as ByteArray?)
                            }
                            is ShortArray -> {
                                intent.putExtra(it.first, it.second as ShortArray?)
                            }
                            is CharArray -> {
                                intent.putExtra(it.first, it.second as CharArray?)
                            }
                            is IntArray -> {
                                intent.putExtra(it.first, it.second as IntArray?)
                            }
                            is LongArray -> {
                                intent.putExtra(it.first, it.second as LongArray?)
                            }
                            is FloatArray -> {
                                intent.putExtra(it.first, it.second as FloatArray?)
                            }
                            is DoubleArray -> {
                                intent.putExtra(it.first, it.second as DoubleArray?)
                            }
                            is Bundle -> {
                                intent.putExtra(it.first, it.second as Bundle?)
                            }
                            is Intent -> {
                                intent.putExtra(it.first, it.second as Parcelable?)
                            }
                        }
                    }
                }
            }
            // Reached only inside the let, so the intent is launched only when a host activity
            // existed to build it.
            mineFragment.startActivity(intent)
        }
    }


}
