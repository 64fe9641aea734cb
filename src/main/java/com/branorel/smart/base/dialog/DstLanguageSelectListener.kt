/*
 * Handles a destination-language pick from FileHomeLanguageDialog by updating the shown text and
 * the translate settings in UserConfig. The Boolean chooses between switching translation off and
 * picking a language; a null language with false changes nothing.
 */
package com.branorel.smart.base.dialog

import android.view.View
import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.mt.model.QLanguageType

internal class DstLanguageSelectListener(
    private val tvTo: TextView,
    private val dialog: FileHomeLanguageDialog
) : (View, QLanguageType?, Boolean) -> Unit {

    override fun invoke(view: View, toLang: QLanguageType?, isFileDst: Boolean) {
        if (isFileDst) {
            tvTo.text = dialog.getString(R.string.meeting_17)
            // translateTo stays untouched on this path.
            UserConfig.getInstance()!!.meetingIsCloseTranslate = true
        } else {
            toLang?.let {
                tvTo.text = it.displayName
                UserConfig.getInstance()!!.meetingIsCloseTranslate = false
                UserConfig.getInstance()!!.translateTo = it.code
            }
        }
    }

}
