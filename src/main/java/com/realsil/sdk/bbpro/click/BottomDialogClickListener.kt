/*
 * Dispatches a click from a bottom dialog by an integer mode: most modes only dismiss the dialog
 * held in the shared reference, while a few also send a device command, clear the reference or
 * schedule a cache-cleaning task. The Ref.ObjectRef box is shared with whoever created it, so
 * setting its element to null here is seen by that owner too. Every branch except mode 10 reads
 * the element with !!, so the reference must hold a dialog when the click arrives.
 */
package com.realsil.sdk.bbpro.click

import android.view.View
import com.lanriren.ble.base.communication.CommandHandle
import com.lanriren.ble.base.communication.req.SimpleKeyPowerOffReq
import com.lanriren.ble.base.communication.req.SimpleKeyReq
import com.lanriren.ble.base.util.ThreadUtils
import com.branorel.smart.base.dialog.BottomDialog
import com.branorel.smart.ui.friends.FriendHomeActivity
import com.branorel.smart.ui.mine.about.CleanAppCacheTask
import kotlin.jvm.internal.Ref

/**
 * Click listener for a bottom dialog held in a reference; [mode] selects the action taken besides dismissing.
 */
class BottomDialogClickListener(
    val dialogRef: Ref.ObjectRef<BottomDialog?>,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                dialogRef.element!!.dismiss()
            }
            1 -> {
                dialogRef.element!!.dismiss()
            }
            2 -> {
                // Modes 2 and 4 send the same key request, with argument 0x08, without waiting for
                // a reply, and then dismiss.
                CommandHandle.getInstance().executeReqCmdNoCallback(SimpleKeyReq(0x08))
                dialogRef.element!!.dismiss()
            }
            3 -> {
                dialogRef.element!!.dismiss()
            }
            4 -> {
                CommandHandle.getInstance().executeReqCmdNoCallback(SimpleKeyReq(0x08))
                dialogRef.element!!.dismiss()
            }
            5 -> {
                dialogRef.element!!.dismiss()
            }
            6 -> {
                // Mode 6 sends the power-off key request without a callback before closing the
                // dialog.
                CommandHandle.getInstance().executeReqCmdNoCallback(SimpleKeyPowerOffReq())
                dialogRef.element!!.dismiss()
            }
            7 -> {
                dialogRef.element!!.dismiss()
                // The reference is cleared only after dismiss, because dismiss reads the element
                // through !! and would throw if it were already null.
                dialogRef.element = null
            }
            8 -> {
                dialogRef.element!!.dismiss()
                dialogRef.element = null
                // The cache clean is posted with a 10 ms delay, after the dialog is closed and the
                // reference cleared.
                ThreadUtils.postDelay(CleanAppCacheTask(), 10L)
            }
            9 -> {
                dialogRef.element!!.dismiss()
            }
            10 -> {
                // Mode 10 is the only branch that does not dismiss here; it passes the reference
                // and view to FriendHomeActivity instead.
                FriendHomeActivity.onDismissPickerClick(dialogRef, view)
            }
            11 -> {
                dialogRef.element!!.dismiss()
            }
            12 -> {
                dialogRef.element!!.dismiss()
            }
            13 -> {
                dialogRef.element!!.dismiss()
            }
            14 -> {
                dialogRef.element!!.dismiss()
            }
            15 -> {
                dialogRef.element!!.dismiss()
            }
            else -> {
                // Unlisted modes, including negative ones, fall back to a plain dismiss.
                dialogRef.element!!.dismiss()
            }
        }
    }
}
