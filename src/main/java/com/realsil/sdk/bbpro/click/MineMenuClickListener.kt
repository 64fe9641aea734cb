package com.realsil.sdk.bbpro.click

import android.view.View
import com.branorel.smart.ui.mine.MineFragment

/**
 * A click in the Mine tab's dialogs; [mode] 5 is the low battery warning note's confirm, which
 * closes the note. Written from its caller (MineSwitchCheckedListener).
 */
class MineMenuClickListener(val fragment: MineFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.batteryDialog?.dismiss()
    }
}
