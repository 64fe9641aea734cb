/*
 * Forwards a click on a breath-audio option to one of the adapter's two callbacks, picked by the
 * mode given at construction.
 */
package com.realsil.sdk.bbpro.breathaudio

import android.view.View
import com.branorel.smart.ui.breath.adapter.BreathAudioAdapter
import com.branorel.smart.ui.breath.model.BreathAudioOption

class BreathAudioOptionClickListener(
    val adapter: BreathAudioAdapter,
    val option: BreathAudioOption,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Modes 0 and 1 both invoke onItemClick; mode 2 and any other value invoke
        // onDownloadClick.
        when (mode) {
            0 -> adapter.onItemClick.invoke(option)
            1 -> adapter.onItemClick.invoke(option)
            2 -> adapter.onDownloadClick.invoke(option)
            else -> adapter.onDownloadClick.invoke(option)
        }
    }
}
