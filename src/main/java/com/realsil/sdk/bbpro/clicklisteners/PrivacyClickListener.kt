/*
 * Handles a tap on the privacy dialog by mode: 0 closes the dialog and ends the loading activity's
 * whole task, and any other value saves a config flag before closing the dialog and calling the
 * activity's onPrivacyAccepted.
 */
package com.realsil.sdk.bbpro.clicklisteners

import android.view.View
import com.branorel.smart.base.dialog.PrivacyDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.ui.activity.LoadingActivity

class PrivacyClickListener(private val dialog: PrivacyDialog, private val activity: LoadingActivity,
                         private val mode: Int
): View.OnClickListener{
    override fun onClick(view: View) {
        when(mode){
            0->{
                dialog.dismiss()
                activity.finishAndRemoveTask()
            }
            else->{
                // Throws if the config singleton is null; the flag is saved before the dialog
                // closes and the activity is told to continue.
                val userConfig = UserConfig.instance!!
                userConfig.isChinaApp = true
                userConfig.save()
                dialog.dismiss()
                activity.onPrivacyAccepted()
            }
        }
    }

}
