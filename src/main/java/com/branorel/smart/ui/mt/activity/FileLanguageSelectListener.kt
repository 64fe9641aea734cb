/*
 * Stores the chosen type's code as the translate-from setting for fast file translation when a
 * non-null type arrives; the view and selection flag are ignored.
 */
package com.branorel.smart.ui.mt.activity

import android.view.View
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.mt.model.FastLanguageType

internal object FileLanguageSelectListener :
    (View, FastLanguageType?, Boolean) -> Unit {
    override fun invoke(view: View, fastLanguageType: FastLanguageType?, isSelect: Boolean) {
        if (fastLanguageType != null) {
            UserConfig.getInstance()!!.translateFromFastFile = fastLanguageType.code
        }
    }

}
