/*
 * Handles the action buttons on several recording screens, using the constructor's action code to
 * choose both the task and the activity type to cast to. Code 1 casts to RecordingListActivity and
 * code 2 to RecordingListV2Activity, and both open the file-language picker preselected from
 * translateFromFastFile. Code 0 casts to RecordingDeleteActivity and confirms deleting recordings
 * from the device. Any other code casts to RecordingLocalDeleteActivity and confirms deleting
 * local files. Passing a code with the wrong activity throws ClassCastException, and the delete
 * branches stop with a toast when nothing is selected.
 */
package com.branorel.smart.ui.mt.activity

import android.view.View
import com.branorel.smart.R
import com.branorel.smart.base.dialog.DeleteOrNotDialog
import com.branorel.smart.base.dialog.SelectFastFileLanguageDialog
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.base.BaseActivity
import com.branorel.smart.ui.mt.RecordingImportTransportGuard

class RecordingActionClickListener(private val activity: BaseActivity, private val action : Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(action){
            //选择文件语言
            1  ->{
                val currentActivity = activity as RecordingListActivity
                val dialog = SelectFastFileLanguageDialog.Builder()
                    .title(currentActivity.getString(R.string.qc_mt_9))
                    .defaultSelect(UserConfig.instance!!.translateFromFastFile)
                    .build()
                dialog.show(currentActivity.supportFragmentManager, "showSelectFileLanguageDialog")
                // No constructor is called here, so FileLanguageSelectListener is a shared object
                // rather than a new instance per click.
                dialog.lambdaHolder = FileLanguageSelectListener
                return
            }
            //选择文件语言(V2)
            2 -> {
                val currentActivity = activity as RecordingListV2Activity
                val dialog = SelectFastFileLanguageDialog.Builder()
                    .title(currentActivity.getString(R.string.qc_mt_9))
                    .defaultSelect(UserConfig.instance!!.translateFromFastFile)
                    .build()
                dialog.show(currentActivity.supportFragmentManager, "showSelectFileLanguageDialog")
                // The V2 screen gets a different shared handler, FileLanguageSelected, while the
                // dialog itself is built the same way as in action 1.
                dialog.lambdaHolder = FileLanguageSelected
                return
            }
            //删除设备录音
            0  ->{
                val currentActivity = activity as RecordingDeleteActivity
                // A click is ignored silently while a deletion is running, with no toast shown.
                if (currentActivity.deleting) {
                    return
                }

                // listPending is read while holding the activity's lock object, and a true value
                // also drops the click silently.
                val pending = synchronized(currentActivity.lock) {
                    currentActivity.listPending
                }
                if (pending) {
                    return
                }
                // The deleting and listPending checks run a second time, in the same order, before
                // the transport check.
                if (currentActivity.deleting) {
                    return
                }

                val pending2 = synchronized(currentActivity.lock) {
                    currentActivity.listPending
                }
                if (pending2) {
                    return
                }

                //V2 传输进行中时不允许删除
                if (currentActivity.useV2Protocol && RecordingImportTransportGuard.isTransportBusy(RecordingImportTransportGuard.Protocol.V2)) {
                    return
                }

                if (currentActivity.selectedFileNames.isEmpty()) {
                    // An empty selection of device file names shows the ecg_text_28 toast, with
                    // duration argument 0, and no dialog.
                    showToast(currentActivity.getString(R.string.ecg_text_28), 0)
                    return
                }

                DeleteOrNotDialog.Builder()
                    .setContent(currentActivity.getString(R.string.meeting_delete_cotnent))
                    .setConfirmText(currentActivity.getString(R.string.meeting_delete))
                    .setCancelText(currentActivity.getString(R.string.meeting_cancel))
                    .build().also {
                        // The confirm listener gets only the activity and reads the selection from
                        // it when the user confirms.
                        it.listener = RecordingDeleteActivityShowDeleteConfirmListener(currentActivity)
                    }
                    .show(currentActivity.supportFragmentManager, "showDeleteRecordingConfirm")
            }
            //删除本地录音
            else ->{
                val currentActivity = activity as RecordingLocalDeleteActivity
                // The local branch checks only whether selectedFilePaths is empty, and none of the
                // deleting, pending or transport guards used for device deletion.
                if (currentActivity.selectedFilePaths.isEmpty()) {
                    showToast(currentActivity.getString(R.string.ecg_text_28), 0)
                    return
                }

                DeleteOrNotDialog.Builder()
                    .setContent(currentActivity.getString(R.string.meeting_delete_cotnent))
                    .setConfirmText(currentActivity.getString(R.string.meeting_delete))
                    .setCancelText(currentActivity.getString(R.string.meeting_cancel))
                    .build().also {
                        // Local deletion uses ShowDeleteConfirmListener, unlike the
                        // RecordingDeleteActivityShowDeleteConfirmListener used by the device
                        // branch.
                        it.listener = ShowDeleteConfirmListener(currentActivity)
                    }
                    .show(currentActivity.supportFragmentManager, "showDeleteRecordingConfirm")

            }
        }

    }
}
