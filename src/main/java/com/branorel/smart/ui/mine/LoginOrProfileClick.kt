/*
 * Routes a tap on the account settings item by the stored login flag: a signed-out user sees a
 * toast and is sent to the login screen, while a signed-in user goes to the profile screen. Both
 * paths build an explicit intent against the fragment's activity, copy key/value pairs into it by
 * value type, and start it through the fragment. Apart from the toast, nothing happens on either
 * path while the fragment has no activity.
 */
package com.branorel.smart.ui.mine

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.base.view.QSettingItem
import com.branorel.smart.ui.mine.login.LoginActivity
import com.branorel.smart.ui.mine.ucenter.UserProfileActivity
import java.io.Serializable

/**
 * 登录或个人信息
 */
class LoginOrProfileClick(private val fragment: MineFragment) :
    QSettingItem.OnLSettingItemClick {
    override fun click() {
        // loginStatus is read through UserConfig.instance!!, which throws if the config singleton
        // is unset; false takes the login path.
        if (!UserConfig.instance!!.loginStatus) {
            // The toast is raised before the activity check, so it appears even when navigation is
            // skipped.
            fragment.getString(R.string.qc_text_245).showToast(0)
            // Runs only while the fragment is attached; a null activity skips building and
            // starting the login intent.
            fragment.activity?.let {
                val extras = ArrayList<Pair<String, Any?>?>()
                val intent = Intent(it, LoginActivity::class.java)
                // 将附加参数逐个写入 Intent
                for (pair in extras) {
                    if (pair != null) {
                        val first = pair.first
                        // Each non-null pair is matched by runtime type in branch order, so String
                        // wins over CharSequence and ArrayList wins over Serializable; arrays go
                        // in through a Serializable cast, and null values or other types are
                        // dropped.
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
                            is Intent -> intent.putExtra(first, second)
                        }
                    }
                }
                // Started through the fragment with no result requested, so nothing here reacts to
                // the login outcome.
                fragment.startActivity(intent)
            }
        }else{
            // Logged-in branch: it uses the same attach check and intent filling, but the target
            // is the user profile screen and no toast is shown.
            fragment.activity?.let {
                val extras = ArrayList<Pair<String, Any?>?>()
                val intent = Intent(it, UserProfileActivity::class.java)
                // 将附加参数逐个写入 Intent
                for (pair in extras) {
                    if (pair != null) {
                        val first = pair.first
                        // This is the same type dispatch as the login branch, so any change to the
                        // supported extra types must be made in both copies.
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
                            is Intent -> intent.putExtra(first, second)
                        }
                    }
                }
                // The profile screen is started without a result callback, so this click does not
                // wait on edits made there.
                fragment.startActivity(intent)
            }
        }
    }
}
