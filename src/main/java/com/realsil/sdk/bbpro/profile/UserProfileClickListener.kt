/*
 * Routes clicks on the user profile screen by the action fixed at construction. Action 0 shows a
 * bottom dialog with take-photo, pick-picture and cancel buttons, all wired to listeners that
 * share one dialog reference. Action 1 shows an exit dialog whose confirm button is handled by
 * ExitConfirmClickListener. Action 2 opens login, and any other value opens registration.
 */
package com.realsil.sdk.bbpro.profile

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.branorel.smart.R
import com.branorel.smart.base.dialog.BottomDialog
import com.branorel.smart.ui.mine.login.LoginActivity
import com.branorel.smart.ui.mine.register.RegisterActivity
import com.branorel.smart.ui.mine.ucenter.ExitConfirmClickListener
import com.branorel.smart.ui.mine.ucenter.UserProfileActivity
import com.realsil.sdk.bbpro.click.BottomDialogClickListener
import com.realsil.sdk.bbpro.click.DialogButtonClickListener
import kotlin.jvm.internal.Ref

class UserProfileClickListener(
    val activity: UserProfileActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            CHOSE_PHOTO -> {
                // The dialog is held in a Ref so the three button listeners created below share
                // it. It is filled right after build, before any listener can read it.
                val dialogRef = Ref.ObjectRef<BottomDialog?>()
                val builder = BottomDialog.Builder(activity.getActivity())
                builder.setContentLayout(R.layout.layout_dialog_photo)
                dialogRef.element = builder.build()
                dialogRef.element!!.show()
                val view = dialogRef.element!!.contentView
                // Each lookup is force-unwrapped, so the layout must contain these ids or the
                // click throws.
                val tvTakePhoto = view.findViewById<TextView>(R.id.tv_take_photo)!!
                val tvTakePicture = view.findViewById<TextView>(R.id.tv_take_picture)!!
                view.findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener(
                    BottomDialogClickListener(
                        dialogRef,
                        12
                    )
                )
                // Mode 0 is the camera path and mode 1 is the album path in
                // PhotoPickerClickListener.
                tvTakePhoto.setOnClickListener(PhotoPickerClickListener(activity, dialogRef, 0))
                tvTakePicture.setOnClickListener(PhotoPickerClickListener(activity, dialogRef, 1))
            }

            EXIT_LOGIN -> {
                // This dialog is passed straight to its listeners rather than through a Ref.
                val builder = BottomDialog.Builder(activity.getActivity())
                builder.setContentLayout(R.layout.layout_dialog_exit)
                val bottomDialog: BottomDialog = builder.build()
                bottomDialog.show()
                val dialogView = bottomDialog.contentView
                val exitCancel: TextView = dialogView.findViewById(R.id.tv_cancel)!!

                val exitConfirm: TextView = dialogView.findViewById(R.id.tv_confirm)!!

                //设置事件监听
                exitCancel.setOnClickListener(
                    DialogButtonClickListener(
                        bottomDialog,
                        7
                    )
                )
                // Confirm handling is left to ExitConfirmClickListener, which receives both the
                // dialog and the activity.
                exitConfirm.setOnClickListener(ExitConfirmClickListener(bottomDialog, activity))
            }

            LOGIN_ACTION -> {
                val intent = Intent(activity, LoginActivity::class.java)
                activity.startActivity(intent)
            }

            else -> {
                // Every action other than 0, 1 and 2 ends up here, so an unknown code opens
                // registration.
                val intent = Intent(activity, RegisterActivity::class.java)
                activity.startActivity(intent)
            }
        }
    }

    companion object {
        /**
         * These are the codes callers pass when creating this listener.
         */
        private const val CHOSE_PHOTO = 0x00
        private const val EXIT_LOGIN = 0x01
        private const val LOGIN_ACTION = 0x02
    }
}
