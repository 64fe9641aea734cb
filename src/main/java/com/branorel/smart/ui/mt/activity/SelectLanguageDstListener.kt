/*
 * Applies the target-language dialog's result, keeping the label, the saved user setting and the
 * recognizer in step. Choosing no translation shows a fixed label and turns translation off.
 * Otherwise a non-null type becomes the new target and turns translation back on.
 */
package com.branorel.smart.ui.mt.activity

import android.view.View
import com.branorel.smart.R
import com.branorel.smart.base.audio.speech.QcAppSpeechRecognizer
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.mt.model.QLanguageType

internal class SelectLanguageDstListener(
    private val activity: MeetingRecordingActivity
) :
    Function3<View, QLanguageType?, Boolean, Unit> {
    override fun invoke(v: View, type: QLanguageType?, unTranslated: Boolean) {
        if (unTranslated) {
            activity.binding.tvTranslateTo.text = activity.getString(R.string.meeting_17)
            UserConfig.getInstance().meetingIsCloseTranslate = true
            QcAppSpeechRecognizer.getInstance().closeTranslate = true
            return
        }
        // A null type without the no-translation flag changes nothing.
        type ?: return
        //切换目标语言
        activity.binding.tvTranslateTo.text = type.displayName
        UserConfig.getInstance().translateTo = type.code //目标语言
        UserConfig.getInstance().meetingIsCloseTranslate = false
        QcAppSpeechRecognizer.getInstance().setDstLanguage(type.code)
        QcAppSpeechRecognizer.getInstance().closeTranslate = false
    }
}
