/*
 * Opens the goal settings screen from a settings row, provided a Bluetooth device is connected.
 * click() asks the BleOperateManager singleton whether a link exists and, if it does not, shows
 * the fragment's disconnected hint and returns. With a link, it builds an Intent for
 * GoalSettingActivity from the fragment's host activity, adds each non-null pair from a local list
 * as an extra chosen by runtime type, and starts the intent through the fragment. The list is
 * empty as written, so the intent carries no extras.
 */
package com.branorel.smart.ui.mine

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.lanriren.ble.base.bluetooth.BleOperateManager
import com.branorel.smart.ui.base.view.QSettingItem
import com.branorel.smart.ui.mine.goal.GoalSettingActivity
import kotlin.Pair
import java.io.Serializable
import java.util.ArrayList

class MineGoalSettingClick(private val mineFragment: MineFragment) :
    QSettingItem.OnLSettingItemClick {
    override fun click() {
        // The link is checked before the activity, so a tap with no device connected only shows
        // the hint and opens nothing.
        if (!BleOperateManager.getInstance().isConnected) {
            // The hint is shown through the fragment, and the early return stops the launch code
            // below from running.
            mineFragment.showDisconnectedHint()
            return
        }
        // Copied into a local so that the null check smart-casts it; when the fragment is
        // detached, activity is null and the tap has no effect.
        val activity = mineFragment.activity
        if (activity != null){
            // Each entry is a nullable key-value pair, and null entries are skipped by ?.let; the
            // list is empty, so the loop adds no extras.
            val list = listOf<Pair<String, Any>?>()
            val intent = Intent(activity, GoalSettingActivity::class.java)
            list.forEach {
                it?.let {
                    it.run {
                        // Only the first true branch runs, so the order decides the overload: a
                        // String never reaches the CharSequence branch. A value of a type not
                        // listed is skipped with no error, because there is no else branch.
                        when (it.second) {
                            is Int -> {
                                // The cast picks the Int overload of putExtra at compile time; the
                                // branch's type test makes it always succeed.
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
                                // Parcelable comes before the Serializable checks, so a value
                                // implementing both interfaces is written as Parcelable.
                                intent.putExtra(it.first, it.second as Parcelable?)
                            }
                            is Array<*> -> {
                                intent.putExtra(it.first, it.second as Serializable?)
                            }
                            is ArrayList<*> -> {
                                // An ArrayList is stored as Serializable, so the receiver reads it
                                // back with getSerializableExtra and not with a typed list getter.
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
            // Runs only after both the connection check and the activity check have passed.
            mineFragment.startActivity(intent)
        }
    }


}
