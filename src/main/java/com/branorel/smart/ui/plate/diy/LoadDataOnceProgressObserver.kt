/*
 * Shows one transfer progress event on the send button: it clears the button's download state and
 * sets the progress and a percentage label such as 42%. It reopens a 60-second loading dialog if
 * none is showing. On finish it closes the dialog, restores the button label and shows a toast.
 */
package com.branorel.smart.ui.plate.diy

import com.branorel.smart.R
import com.branorel.smart.base.view.showToast

internal class LoadDataOnceProgressObserver(
    private val fragment: WatchFaceDiyFragment,
) : Function1<DiyWatchFaceViewModel.ProgressUI, Unit> {
    override fun invoke(it: DiyWatchFaceViewModel.ProgressUI) {
        fragment. binding.btnSend.cancelDownload()
        fragment. binding.btnSend.progress = it.progress
        fragment. binding.btnSend.text =
            fragment.getString(
                R.string.qc_text_331,"${it.progress}%")
        if(!fragment.isDialogShowing){
            fragment.showLoadingDialogTimeout(60000)
        }
        if (it.finished){
            fragment.dismissLoadingDialog()
            fragment.binding.btnSend.text =fragment.getString(R.string.qc_text_79)
            showToast(fragment.getString(R.string.qc_text_332), 0)
        }
    }
}
