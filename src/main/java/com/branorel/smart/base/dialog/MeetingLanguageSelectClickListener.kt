/*
 * Follows the same click-to-pick flow as the file variant, but the type values are swapped. Type 0
 * picks the source language from translateFrom, and any other type picks the target from
 * translateTo with a close option. Results arrive through a callback object stored in the dialog's
 * lambdaHolder rather than a select lambda.
 */
package com.branorel.smart.base.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig

class MeetingLanguageSelectClickListener(val dialog: MeetingHomeLanguageDialog, val type: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        when(type){
            0 -> {
                val tvLanguageFrom = dialog.binding.tvSrc
                val languageDialog = SelectMeetingLanguageDialog.Builder().title(dialog.getString(R.string.meeting_3)).defaultSelect(
                    UserConfig.getInstance().translateFrom
                ).build()
                languageDialog.show((dialog.context as FragmentActivity).supportFragmentManager, "showSelectLanguageDialog")
                // Only the source text view is passed here; the target callback below also
                // receives the host dialog.
                languageDialog.lambdaHolder = SelectLanguageCallback(tvLanguageFrom)
            }
            else -> {
                val tvLanguageTo = dialog.binding.tvDst
                val languageDialog = SelectMeetingLanguageDialog.Builder().title(dialog.getString(R.string.meeting_4)).defaultSelect(
                    UserConfig.getInstance().translateTo
                ).showCloseLanguage(true).build()
                languageDialog.show((dialog.context as FragmentActivity).supportFragmentManager, "showSelectLanguageDstDialog")
                languageDialog.lambdaHolder = SelectLanguageDstCallback(tvLanguageTo,dialog)
            }
        }
    }

}
