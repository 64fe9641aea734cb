package com.branorel.smart.ui.device.music

import android.view.View
import com.branorel.smart.base.dialog.MusicEditDialog
import com.branorel.smart.ui.base.view.pop.WPopup

/**
 * The playlist screen's menu: item 0 renames the playlist (MusicEditDialog, which stores the new
 * name and shows it in the title bar), item 1 deletes it, taking its songs out of it, and closes
 * the screen.
 */
class MyMenuMusicPopListener(private val activity: MyMenuMusicActivity) : WPopup.Builder.OnItemClickListener {

    override fun onItemClick(view: View, position: Int) {
        when (position) {
            0 -> {
                MusicEditDialog(activity, activity.binding.titleBar.tvTitle.text.toString()).apply {
                    textConfirmListener = com.realsil.sdk.bbpro.a8.CallbackDispatcher(activity, 6)
                }.show()
            }

            else -> {
                activity.viewModel.removeMenu(activity.menuId, ArrayList(activity.viewModel.songList))
                activity.finish()
            }
        }
    }
}
