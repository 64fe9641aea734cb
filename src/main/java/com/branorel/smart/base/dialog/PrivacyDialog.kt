package com.branorel.smart.base.dialog

import android.app.Dialog
import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.ui.activity.LoadingActivity
import com.realsil.sdk.bbpro.clicklisteners.PrivacyClickListener

/**
 * The privacy terms shown by the start screen until they are accepted: declining closes the app,
 * accepting stores the choice and goes on (PrivacyClickListener, mode 0 and 1).
 */
class PrivacyDialog(activity: LoadingActivity) : Dialog(activity, R.style.PrivacyThemeDialog) {

    init {
        setContentView(R.layout.dialog_privacy)
        setCancelable(false)
        findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener(PrivacyClickListener(this, activity, 0))
        findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener(PrivacyClickListener(this, activity, 1))
    }
}
