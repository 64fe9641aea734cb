/*
 * Handles SPP connection events for the music screen. A successful connect closes the loading
 * dialog and calls start(0) when SppHandle reports a connection. A connect error shows a toast and
 * finishes the activity, while an I/O error only shows the toast. Incoming data is ignored.
 */
package com.branorel.smart.ui.device.music

import com.lanriren.ble.base.bluetooth.spp.SerialListener
import com.lanriren.ble.base.bluetooth.spp.jieli.SppHandle
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.view.showToast
import java.util.ArrayDeque

class JieLiMusicManagerActivitySetupViews12(private val musicManagerActivity: JieLiMusicManagerActivity) : SerialListener {

    override fun onSerialConnect() {
        musicManagerActivity.apply {
            // Any exception from dismissing the dialog or from start(0) is caught and dropped.
            try {
                this@JieLiMusicManagerActivitySetupViews12.ktxRunOnUi {
                    musicManagerActivity.dismissLoadingDialog()
                }
                if (SppHandle.getInstance().isConnected) {
                    SppHandle.getInstance().start(0)
                }
            } catch (e: Exception) {

            }
        }
    }

    override fun onSerialConnectError(e: Exception) {
        ktxRunOnUi {
            musicManagerActivity.apply {
                showToast(
                    getString(R.string.qc_text_549),
                    0
                )
                musicManagerActivity.finish()
            }
        }
    }

    override fun onSerialRead(data: ByteArray) {

    }

    override fun onSerialIoError(e: Exception) {
            // Unlike onSerialConnectError, this path leaves the activity open.
            ktxRunOnUi {
                showToast(
                    musicManagerActivity.getString(R.string.qc_text_549),
                    0
                )

            }
    }

    override fun onSerialRead(datas: ArrayDeque<ByteArray?>) {

    }
}
