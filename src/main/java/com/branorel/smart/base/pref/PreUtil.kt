package com.branorel.smart.base.pref

import android.content.Context
import android.content.SharedPreferences
import com.branorel.smart.QCApplication

/**
 * The app's plain key-value store (the preferences file named after the package): the scan
 * config the server last gave, the last device address, today's step counts.
 */
object PreUtil {

    const val KEY_TODAY_STEPS = "com.qc.today_steps"
    const val KEY_TOTAL_STEPS = "com.qc.today_total_steps"

    @JvmStatic
    fun instance(): SharedPreferences {
        val context = QCApplication.getContext()
        return context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun putString(key: String, value: String?) {
        instance().edit().putString(key, value).apply()
    }

    @JvmStatic
    fun getString(key: String, defValue: String = ""): String = instance().getString(key, defValue) ?: defValue

    @JvmStatic
    fun putInt(key: String, value: Int) {
        instance().edit().putInt(key, value).apply()
    }

    /** Today's steps, as the notification shows them. */
    @JvmStatic
    fun saveStep(step: Int) = putInt(KEY_TODAY_STEPS, step)

    /** Today's total steps as the ring counted them. */
    @JvmStatic
    fun saveTotalSteps(steps: Int) = putInt(KEY_TOTAL_STEPS, steps)
}
