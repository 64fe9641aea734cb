/*
 * Builds an explicit Intent for RevisionActivity, copies each key-value pair from its parameter
 * list into it as an extra, and starts it from the temperature activity. MeasureClickResponse
 * installs it as the wearing-detection dialog's dismiss listener.
 */
package com.branorel.smart.ui.home.temperature

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.branorel.smart.ui.device.touch.RevisionActivity
import java.io.Serializable

class OpenRevisionAction(
    private val activity: TemperatureBothActivity,
) : (android.view.View) -> Unit {
    override fun invoke(view: android.view.View) {
        val targetClass: Class<*> = RevisionActivity::class.java
        val params = arrayListOf<Pair<String, *>>()
        val intent = Intent(activity, targetClass)
        for (param in params) {
            // The first matching branch wins, so String is tested before CharSequence to use the
            // String overload, and Parcelable, Array and ArrayList come before the broader
            // Serializable check; a value matching no branch is skipped without error.
            when (val value = param.second) {
                is Int -> intent.putExtra(param.first, value)
                is Byte -> intent.putExtra(param.first, value)
                is Char -> intent.putExtra(param.first, value)
                is Short -> intent.putExtra(param.first, value)
                is Boolean -> intent.putExtra(param.first, value)
                is Long -> intent.putExtra(param.first, value)
                is Float -> intent.putExtra(param.first, value)
                is Double -> intent.putExtra(param.first, value)
                is String -> intent.putExtra(param.first, value)
                is CharSequence -> intent.putExtra(param.first, value)
                is Parcelable -> intent.putExtra(param.first, value)
                is Array<*> -> intent.putExtra(param.first, value)
                is ArrayList<*> -> intent.putExtra(param.first, value)
                is Serializable -> intent.putExtra(param.first, value)
                is BooleanArray -> intent.putExtra(param.first, value)
                is ByteArray -> intent.putExtra(param.first, value)
                is ShortArray -> intent.putExtra(param.first, value)
                is CharArray -> intent.putExtra(param.first, value)
                is IntArray -> intent.putExtra(param.first, value)
                is LongArray -> intent.putExtra(param.first, value)
                is FloatArray -> intent.putExtra(param.first, value)
                is DoubleArray -> intent.putExtra(param.first, value)
                is Bundle -> intent.putExtra(param.first, value)
                is Intent -> intent.putExtra(param.first, value)
            }
        }
        // Started from the activity's own context, so no new-task flag is required.
        activity.startActivity(intent)
    }
}
