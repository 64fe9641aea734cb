/*
 * Ends an import attempt by switching to the album prompt, which clears the import flags and
 * re-enables the button.
 */
package com.branorel.smart.ui.mt.activity

import com.branorel.smart.R

internal object ImportAlbumApDone : (RecordingListWifiActivity) -> Unit {
    override fun invoke(activity: RecordingListWifiActivity) {
        activity.showAlbumPrompt()
        activity.binding.count.text = activity.getString(R.string.album_glass_14)
    }

}
