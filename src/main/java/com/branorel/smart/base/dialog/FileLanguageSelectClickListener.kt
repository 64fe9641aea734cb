package com.branorel.smart.base.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig

/**
 * Opens a language picker for the file home dialog. Type 0 picks the target language; any other
 * value picks the source language.
 */
class FileLanguageSelectClickListener(val dialog: FileHomeLanguageDialog, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type){
            0 ->{
                val tvLanguageTo = dialog.binding.tvLanguageTo
                // Preselects the saved target language and turns on showCloseLanguage, the same as
                // the meeting target picker.
                val languageDialog = SelectMeetingLanguageDialog.Builder().setTitle(dialog.getString(R.string.meeting_4))
                    .setDefaultSelectCode(
                        UserConfig.getInstance().getTranslateTo()
                    ).showCloseLanguage(true).build()
                // The cast assumes the dialog's context is a FragmentActivity. Any other context
                // throws ClassCastException here.
                languageDialog.show((dialog.context as FragmentActivity).supportFragmentManager, "showSelectLanguageDstDialog")
                // The result listener gets both the target text view and the host dialog.
                languageDialog.setLambdaHolder(showSelectLanguageDstDialogListener(tvLanguageTo,dialog))
            }
            else->{
                val tvLanguageFrom = dialog.binding.tvLanguageFrom
                // The source picker uses the fast-file dialog and the fast-file source setting,
                // not the meeting one.
                val languageDialog = SelectFastFileLanguageDialog.Builder().setTitle(dialog.getString(R.string.meeting_3)).setDefaultSelectCode(
                    UserConfig.getInstance().getTranslateFromFastFile()
                ).build()
                languageDialog.show((dialog.context as FragmentActivity).supportFragmentManager, "showSelectLanguageDialog")
                languageDialog.setLambdaHolder(showSelectLanguageDialogListener(tvLanguageFrom))

            }
        }
    }

}
