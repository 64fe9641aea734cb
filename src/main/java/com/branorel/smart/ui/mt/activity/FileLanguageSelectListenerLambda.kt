package com.branorel.smart.ui.mt.activity

import android.view.View
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.mt.model.FastLanguageType

/**
 * Only the chosen language code is stored. The view and the manual flag are ignored, and a null
 * selection changes nothing.
 */
internal val FileLanguageSelectListener: (View, FastLanguageType?, Boolean) -> Unit = { view, fastLanguage, isManual ->
    if (fastLanguage != null) {
        UserConfig.instance.setTranslateFromFastFile(fastLanguage.code)
    }
}
