/*
 * Starts sending the first queued music file to the device over SPP and arms a progress watchdog.
 * It shows a blocking dialog, checks the connection, and prepares the file on a single background
 * thread. There it sends an init command with a shortened ".mp3" name.
 * JieLiMusicManagerActivitySetupViews11 later reports progress and completion through the shared
 * currentProgress, progressHandler and progressTimeoutTask.
 */
package com.branorel.smart.ui.device.music

import com.elvishew.xlog.XLog
import com.lanriren.ble.base.bluetooth.spp.jieli.SppHandle
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnBgSingle
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.device.music.bean.MusicToDeviceBean
import com.realsil.sdk.bbpro.utils.a
import java.io.File

internal class JieLiMusicManagerActivitySetupViews10(private val musicManagerActivity: JieLiMusicManagerActivity)
    : Function1<Int, Unit>
{

    override fun invoke(p1: Int) {
        // 3 * 60 * 1000 gives a dialog timeout of 180000 ms. It is shown even when the music list
        // is empty.
        musicManagerActivity.showLoadingDialogTimeoutNotCancel((3 * 60).times(1000))
        //开始发送
        if (musicManagerActivity.viewModel.musicList.size > 0) {
            // Only the first list entry is sent here, and musicName is used both as a file path
            // and as the name given to executeFilePrepare.
            val musicToDeviceBean =
                musicManagerActivity.viewModel.musicList[0] as MusicToDeviceBean
            musicManagerActivity.musicFile = File(musicToDeviceBean.musicName)
            XLog.d(musicToDeviceBean)
            XLog.e(musicToDeviceBean.musicName + "----------")
            musicManagerActivity.currentProgress = 0
            // This check returns early; the background prepare below is not queued when the toast
            // and finish run.
            if (!(SppHandle.getInstance().isConnected)) {
                musicManagerActivity.ktxRunOnUi {
                    showToast(
                        musicManagerActivity.getString(R.string.qc_text_549),
                        0
                    )
                    musicManagerActivity.finish()
                }
                return
            }

            // The device name is derived only after executeFilePrepare succeeds, so a failed
            // prepare shows a toast and sends no init command.
            musicManagerActivity.ktxRunOnBgSingle {
                SppHandle.getInstance().setCurrFileType(SppHandle.FileTypeMuSic)
                val executeFilePrepare = SppHandle.getInstance()
                    .executeFilePrepare(musicToDeviceBean.musicName)
                XLog.e(executeFilePrepare.toString())

                if (executeFilePrepare) {
                    //文件前缀长度限制
                    XLog.e(musicManagerActivity.musicFile!!.name)
                    var namefinal = musicManagerActivity.musicFile!!.name
                    // Removing the last four characters strips an extension such as ".mp3". For
                    // example, "MyFavouriteSongOfAll.mp3" becomes "MyFavouriteSongOfAll" (20
                    // chars), is cut to "MyFavouriteSong", and is sent as "MyFavouriteSong.mp3".
                    namefinal = namefinal.substring(0, namefinal.length - 4) //最终比较长度
                    if (namefinal.length > 15) //文件前缀长度限制
                    {
                        namefinal = namefinal.substring(0, 15) //前缀如果超过了15位，那么截断
                    }
                    XLog.e("${namefinal}.mp3")
                    if (!namefinal.endsWith(".mp3")) SppHandle.getInstance()
                        .cmdFileInit("${namefinal}.mp3") else SppHandle.getInstance()
                        .cmdFileInit(namefinal)
                } else {
                    musicManagerActivity.ktxRunOnUi {
                        showToast(
                            musicManagerActivity.getString(
                                R.string.qc_text_594
                            ), 0
                        )
                    }
                }
            }
        }

        // This runs even when the list is empty, so musicTotal becomes 0 and the watchdog below is
        // still posted.
        musicManagerActivity.musicTotal = musicManagerActivity.viewModel.musicList.size

        a.s(
            musicManagerActivity.viewModel.musicList.size,
            "歌曲总数:"
        )
        // Posting the watchdog first gives the device 10 s to report progress. onProgress re-arms
        // it and onComplete removes it.
        musicManagerActivity.progressHandler.postDelayed(musicManagerActivity.progressTimeoutTask, 10 * 1000)
        //每次收到更新进度，刷新10秒，如果10秒内收不到，直接报错

    }
}
