/*
 * Opens a language picker over the host dialog when clicked. Type 0 picks the target language,
 * starting from the saved translateTo and offering a close option. Any other type picks the source
 * language from the fast-file list, starting from translateFromFastFile. Each pick is handed to a
 * listener object along with the text view it concerns.
 */
package com.branorel.smart.base.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig

class FileLanguageSelectClickListener(val dialog: FileHomeLanguageDialog, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type){
            0 ->{
                val tvLanguageTo = dialog.binding.tvDst
                val languageDialog = SelectMeetingLanguageDialog.Builder().title(dialog.getString(R.string.meeting_4))
                    .defaultSelect(
                        UserConfig.getInstance().translateTo
                    ).showCloseLanguage(true).build()
                // The cast needs the host dialog's context to be a FragmentActivity; any other
                // context throws ClassCastException.
                languageDialog.show((dialog.context as FragmentActivity).supportFragmentManager, "showSelectLanguageDstDialog")
                // The result listener gets both the target text view and the host dialog; a null
                // pick is the close-translation choice.
                val listener = DstLanguageSelectListener(tvLanguageTo, dialog)
                languageDialog.onSelectListener { model -> listener(tvLanguageTo, model?.language, model == null) }
            }
            else->{
                val tvLanguageFrom = dialog.binding.tvSrc
                val languageDialog = SelectFastFileLanguageDialog.Builder().title(dialog.getString(R.string.meeting_3)).defaultSelect(
                    UserConfig.getInstance().translateFromFastFile
                ).build()
                languageDialog.show((dialog.context as FragmentActivity).supportFragmentManager, "showSelectLanguageDialog")
                val listener = FastLanguageSelectListener(tvLanguageFrom)
                // The third argument is always true here, whatever was picked, including a null
                // pick.
                languageDialog.onSelectListener { model -> listener(tvLanguageFrom, model?.language, true) }

            }
        }
    }

}
