/*
 * Click listener for a two-option bottom dialog in the watch-face editor. Action 0 requests camera
 * permission through the fragment's callback, and any other value opens the image picker. Both
 * paths then dismiss the dialog held in dialogRef.
 */
package com.realsil.sdk.bbpro.watchface

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.branorel.smart.base.dialog.BottomDialog
import com.branorel.smart.base.permission.requestCameraPermission
import com.branorel.smart.ui.plate.diy.WatchFaceDiyFragment

import kotlin.jvm.internal.Ref

class WatchFaceDiyClickHandler(
    private val fragment: WatchFaceDiyFragment,
    private val dialogRef: Ref.ObjectRef<*>,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {

            0 -> {
                // fragment.activity is cast with no null check, so the fragment must be attached
                // when the click arrives.
                requestCameraPermission(
                    fragment.activity as FragmentActivity,
                    fragment.CameraPermissionCallback()
                )
                (dialogRef.element as BottomDialog).dismiss()
            }

            else -> {
                // The picker callback is assigned before launch, and request code 200 marks this
                // result when it returns to the fragment.
                fragment.imagePicker.callback = fragment.pickCallback
                fragment.startActivityForResult(fragment.imagePicker.createIntent(fragment.requireContext()), 200)
                (dialogRef.element as BottomDialog).dismiss()
            }

        }
    }
}
