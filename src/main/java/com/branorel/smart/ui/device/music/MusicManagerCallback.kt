/*
 * Relays file-transfer and song-list events into JieLiMusicManagerActivity. Every view or
 * view-model change runs inside ktxRunOnUi. Received file names become MySongInfo entries, which
 * are pushed to the view model. Progress updates drive the progress bar, the index text, a
 * blocking loading dialog and the application-wide deviceBusyState. Completion and deletion
 * results decide whether to show a tip, reload the song list or restart SppHandle.
 */
package com.branorel.smart.ui.device.music

import android.view.View
import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.spp.bean.MySongInfo
import com.lanriren.ble.base.bluetooth.spp.jieli.SppHandle
import com.lanriren.ble.base.communication.file.IEbookCallback
import com.branorel.smart.QCApplication
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show

class MusicManagerCallback(val activity: JieLiMusicManagerActivity) :
    IEbookCallback {
    override fun onActionResult(result: Int) {
    }

    override fun onComplete() {
        XLog.e("onComplete")
        ktxRunOnUi {
            activity.dismissLoadingDialog()
            // A non-empty song list gets the tip dialog; an empty one swaps the progress bar back
            // to the title.
            if(activity.viewModel().songs.size > 0){
                activity.showTipDialog()
            }else{
                ktxRunOnUi{
                    activity.binding.ctlProgress.hide()
                    activity.binding.tvTitle1.show()
                }
            }
        }
    }

    override fun onDeleteSuccess(index: Int) {
        // Index 0 restarts SppHandle at 0; any other index only reloads the activity's song list.
        if (index == 0) {
            SppHandle.getInstance().start(0)
        }else{
            ktxRunOnUi {
                activity.getAllSong()
            }
        }
    }

    override fun onFileNames(fileNames: java.util.ArrayList<String>?) {
        XLog.d(fileNames)
        fileNames?.let {
            ktxRunOnUi {
                val songs = arrayListOf<MySongInfo>()
                it.forEach { e ->
                    val song = MySongInfo().apply {
                        songNameWithoutSuffix = e
                        songName = e
                        songNameBuffer = e.toByteArray()
                    }
                    songs.add(song)
                }
                activity.viewModel().updateSongs(songs)
            }

        }

    }

    override fun onProgress(progress: Float) {
        XLog.e("progress:" + progress)
        ktxRunOnUi {
            // Any pending progressRunnable is cancelled on every update, whatever the progress
            // value.
            activity.handler.removeCallbacks(activity.progressRunnable)
            if(progress > 0f){
                // The dialog opens only for progress in (0, 99] and only when none is already
                // showing.
                if(!activity.isDialogShowing() && progress <= 99f){
                    activity.showLoadingDialogTimeoutNotCancel(180000)
                }
                activity.binding.ctlProgress.visibility = View.VISIBLE
                activity.binding.tvTitle1.visibility = View.INVISIBLE
                activity.binding.tvTextProgress.text = "${progress}%"
                activity.binding.tvTextIndex.text = "${activity.currentIndex}/${activity.totalCount}"
                QCApplication.getInstance().deviceBusyState = 4

            }else{
                activity.binding.ctlProgress.visibility = View.GONE
                activity.binding.tvTitle1.visibility = View.VISIBLE
            }
            // For example, 100f with songs present keeps the bar shown as "100.0%" and returns
            // before the dialog is dismissed.
            if (progress >= 100f) {
                QCApplication.getInstance().deviceBusyState = 0
                if(activity.viewModel().songs.size > 0){
                    activity.binding.ctlProgress.visibility = View.VISIBLE
                    activity.binding.tvTitle1.visibility = View.INVISIBLE
                    activity.binding.tvTextProgress.text = "${progress}%"
                    activity.binding.tvTextIndex.text = "${activity.currentIndex}/${activity.totalCount}"
                    return@ktxRunOnUi
                }
                activity.dismissLoadingDialog()
                ktxRunOnUi{
                    activity.binding.ctlProgress.hide()
                    activity.binding.tvTitle1.show()
                }

            }

        }

    }
}
