/*
 * Handles the two options of the avatar bottom dialog: mode 0 picks an existing image through the
 * fragment's ImagePicker, and any other mode launches the camera. Both hand the fragment's
 * pickCallback to the picker and then dismiss the dialog held in dialogRef.
 */
package com.realsil.sdk.bbpro.profile2

import android.view.View
import com.branorel.smart.base.dialog.BottomDialog
import com.branorel.smart.ui.base.imagepicker.ImagePicker
import com.branorel.smart.ui.mine.ucenter.fragment.NickNameFragment
import kotlin.jvm.internal.Ref

class AvatarPickClickListener(val fragment: NickNameFragment, val dialogRef: Ref.ObjectRef<*>, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val callback = fragment.pickCallback
                fragment.imagePicker.pick(fragment, callback)
                (dialogRef.element as BottomDialog).dismiss()
            }
            else -> {
                val callback1 = fragment.pickCallback
                val imagePicker: ImagePicker = fragment.imagePicker
                imagePicker.callback = callback1
                // The camera result returns with request code 200, and the cast below throws if
                // dialogRef does not hold a BottomDialog.
                fragment.startActivityForResult(imagePicker.takePictureIntent(fragment.requireContext()), 200)
                (dialogRef.element as BottomDialog).dismiss()
            }
        }
    }
}
