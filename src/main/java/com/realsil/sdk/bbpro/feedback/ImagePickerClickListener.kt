package com.realsil.sdk.bbpro.feedback

import android.view.View
import com.branorel.smart.base.dialog.BottomDialog
import com.branorel.smart.ui.mine.feedback.FeedbackSubmitActivity
import kotlin.jvm.internal.Ref

/**
 * The two choices of the feedback screen's photo dialog: [type] 0 takes a photo with the camera,
 * any other value picks a picture from the album. Both close the dialog first.
 */
class ImagePickerClickListener(
    val activity: FeedbackSubmitActivity,
    val dialogRef: Ref.ObjectRef<BottomDialog?>,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialogRef.element?.dismiss()
        when (type) {
            0 -> activity.takePhoto()
            else -> activity.pickPicture()
        }
    }
}
