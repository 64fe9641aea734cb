/*
 * Applies a source language picked in the dialog. It updates the label, stores the code in user
 * settings, reinitialises the recognizer for that language, resets its source and target pair,
 * then saves the settings. A null type changes nothing, and the boolean flag is not used.
 */
package com.branorel.smart.ui.mt.activity

import android.view.View
import com.branorel.smart.base.audio.speech.QcAppSpeechRecognizer
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.mt.model.QLanguageType

class SelectLanguageListener(private val activity: MeetingRecordingActivity) :
    Function3<View, QLanguageType?, Boolean, Unit> {

    override fun invoke(v: View, type: QLanguageType?, isIncoming: Boolean) {
        type ?: return

        //切换源语言
        activity.binding.tvSelectLanguage.text = type.displayName
        UserConfig.getInstance().translateFrom = type.code
        QcAppSpeechRecognizer.getInstance().initAzure(type.code)

        QcAppSpeechRecognizer.getInstance().setLanguages(UserConfig.getInstance().translateFrom, UserConfig.getInstance().translateTo)
        UserConfig.getInstance().save()
    }
}
