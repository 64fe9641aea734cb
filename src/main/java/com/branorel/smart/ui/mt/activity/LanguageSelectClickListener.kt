/*
 * Opens a meeting language picker whose role depends on the mode passed to the constructor. Mode 0
 * picks the source language, preselecting UserConfig's translateFrom. Any other value picks the
 * target language, preselecting translateTo and enabling the close-language option. Each branch
 * attaches its own result listener built around the recording activity.
 */
package com.branorel.smart.ui.mt.activity

import android.view.View
import com.branorel.smart.R
import com.branorel.smart.base.dialog.SelectMeetingLanguageDialog
import com.branorel.smart.base.pref.UserConfig

class LanguageSelectClickListener(private val activity: MeetingRecordingActivity,private val mode : Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode){
            //源语种
            0-> {
                val dialog = SelectMeetingLanguageDialog.Builder()
                    .title(activity.getString(R.string.meeting_3))
                    .defaultSelect(UserConfig.instance!!.translateFrom)
                    .build()
                dialog.show(activity.supportFragmentManager, "showSelectLanguageDialog")
                // The source and target pickers differ in their tag and their handler: this one
                // uses SelectLanguageListener, while the else branch uses
                // SelectLanguageDstListener.
                dialog.lambdaHolder = SelectLanguageListener(activity)
                return
            }
            //目标语种
            else ->{
                val dialog = SelectMeetingLanguageDialog.Builder()
                    .title(activity.getString(R.string.meeting_4))
                    .defaultSelect(UserConfig.instance!!.translateTo)
                    .showCloseLanguage(true)
                    .build()
                dialog.show(activity.supportFragmentManager, "showSelectLanguageDstDialog")
                dialog.lambdaHolder = SelectLanguageDstListener(activity)
                return
            }
        }
    }
}
