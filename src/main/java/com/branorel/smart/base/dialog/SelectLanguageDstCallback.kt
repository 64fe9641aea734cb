/*
 * Callback for target-language selection that updates tvTo and UserConfig. closeTranslate wins
 * over any language: it shows the meeting_17 string and sets meetingIsCloseTranslate, but leaves
 * translateTo unchanged. A non-null language with closeTranslate false stores its code and clears
 * the flag. A null language with closeTranslate false changes nothing.
 */
package com.branorel.smart.base.dialog

import android.view.View
import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.mt.model.QLanguageType

/**
 * SelectLanguageDstCallback
 *
 * 类功能描述：翻译语言选择回调，目标语言更新
 *
 */
internal class SelectLanguageDstCallback(
    private val tvTo: TextView,
    private val dialog: MeetingHomeLanguageDialog
) : Function3<View, QLanguageType?, Boolean, Unit> {
    override fun invoke(view: View, language: QLanguageType?, closeTranslate: Boolean) {
        if (closeTranslate) {
            tvTo.text = dialog.getString(R.string.meeting_17)
            UserConfig.instance!!.meetingIsCloseTranslate = true

        } else if (language != null) {

            tvTo.text = language.displayName
            UserConfig.instance!!.translateTo = language.code
            UserConfig.instance!!.meetingIsCloseTranslate = false

        }
    }
}
