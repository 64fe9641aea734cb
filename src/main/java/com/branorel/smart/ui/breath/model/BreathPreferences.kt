/*
 * Opens the breathing-training preferences file in private mode the first time it is used.
 */
package com.branorel.smart.ui.breath.model

import android.content.SharedPreferences
import com.branorel.smart.QCApplication

object BreathPreferences {
    val preferences: SharedPreferences by lazy {
        QCApplication.context().getSharedPreferences("breath_training_preferences", 0)
    }
}
