/*
 * Applies a source-language pick: for a non-null language it shows its display name and writes its
 * code to both translateFrom and translateFromFastFile in UserConfig, ignoring the view and the
 * Boolean.
 */
package com.branorel.smart.base.dialog

import android.view.View
import android.widget.TextView
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.mt.model.FastLanguageType

internal class FastLanguageSelectListener(private val tvFrom: TextView) :
    (View, FastLanguageType?, Boolean) -> Unit {

    override fun invoke(view: View, fastLang: FastLanguageType?, isFileSrc: Boolean) {
        fastLang?.let {
            tvFrom.text = it.displayName
            UserConfig.getInstance()!!.translateFrom = it.code
            UserConfig.getInstance()!!.translateFromFastFile = it.code
        }
    }

}
