/*
 * Callback for a language pick that saves a non-null language's code as UserConfig's fast-file
 * source language; it ignores the view and the isTo flag.
 */
package com.branorel.smart.ui.mt.activity

import android.view.View
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.mt.model.FastLanguageType

/**
 * Stores the language picked for recording files.
 */
internal object FileLanguageSelected : (View, FastLanguageType?, Boolean) -> Unit {
    override fun invoke(view: View, language: FastLanguageType?, isTo: Boolean) {
        language?.let { UserConfig.getInstance().translateFromFastFile = it.code }
    }
}
