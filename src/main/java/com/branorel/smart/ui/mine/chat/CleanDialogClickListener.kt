/*
 * Confirms clearing the chat messages. It dismisses the dialog, shows loading on the settings
 * screen, then collects the delete request on an IO coroutine, setting the result and hiding the
 * loading dialog for each emitted value.
 */
package com.branorel.smart.ui.mine.chat

import android.view.View
import com.elvishew.xlog.XLog
import com.branorel.smart.base.dialog.BottomDialog
import com.branorel.smart.ui.base.repository.ws.WebsocketRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CleanDialogClickListener(private val dialog: BottomDialog, private val settingActivity: ChatSettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        settingActivity.showLoadingDialog()
        // Set before the request starts, so finish reports 101 even if the screen closes before a
        // reply arrives.
        settingActivity.resultCode = 101
        CoroutineScope(Dispatchers.IO).launch {
            WebsocketRepository.getDeleteMessage().collect {
                XLog.d(it)
                settingActivity.setResult(settingActivity.resultCode)
                settingActivity.dismissLoadingDialog()
            }
        }
    }
}
