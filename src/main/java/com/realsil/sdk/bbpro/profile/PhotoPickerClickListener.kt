/*
 * Handles the two choices in the photo-source dialog. Mode 0 requests the camera permission using
 * the activity's permission callback. Any other mode opens the album with the activity's picker
 * callback. In both cases the shared dialog is then dismissed, so dialogRef.element must already
 * be set, or the force-unwrap throws.
 */
package com.realsil.sdk.bbpro.profile

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.branorel.smart.base.dialog.BottomDialog
import com.branorel.smart.base.permission.requestSpecialPermission
import com.branorel.smart.ui.mine.ucenter.UserProfileActivity
import kotlin.jvm.internal.Ref

/**
 * Both choice buttons share the same dialogRef, so either one closes the same dialog.
 */
class PhotoPickerClickListener(val activity: UserProfileActivity, val dialogRef: Ref.ObjectRef<BottomDialog?>, val mode:Int): View.OnClickListener {
    override fun onClick(view: View) {
        if(mode==0){
            requestSpecialPermission(
                activity.getActivity() as FragmentActivity,
                activity.CameraPermissionCallback()
            )
            dialogRef.element!!.dismiss()
        }else{
            activity.imagePicker.openAlbum(
                activity,
                activity.imagePickerCallback
            )
            dialogRef.element!!.dismiss()
        }
    }
}
