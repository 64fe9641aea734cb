/*
 * Callback for source-language selection. A non-null language puts its displayName in tvFrom and
 * stores its code in UserConfig.translateFrom. A null language is ignored, and so are the view and
 * closeTranslate arguments.
 */
package com.branorel.smart.base.dialog

import android.view.View
import android.widget.TextView
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.mt.model.QLanguageType

/**
 * SelectLanguageCallback
 *
 * 类功能描述：翻译语言选择回调，源语言更新
 *
 */
internal class SelectLanguageCallback(
    private val tvFrom: TextView,
) : Function3<View, QLanguageType?, Boolean, Unit> {
    override fun invoke(view: View, language: QLanguageType?, closeTranslate: Boolean) {
        if (language != null) {
            tvFrom.text = language.displayName // 更新源语言 TextView
            UserConfig.instance!!.translateFrom = language.code

        }
    }


}
