/*
 * Handles clicks on the meeting detail screen according to the menuType fixed at construction.
 * Type 0 opens a more-menu dialog whose edit entry follows activity.showEdit. Type 1 opens a name
 * edit dialog limited to 30 characters and prefilled from the current import progress. Any other
 * value opens a dropdown popup under tvShorthandType. Each click builds a new dialog or popup and
 * wires its result to a separate callback class that receives the activity.
 */
package com.branorel.smart.ui.mt.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.widget.PopupWindow
import com.branorel.smart.base.ktx.dp
import com.branorel.smart.R
import com.branorel.smart.base.dialog.EditCenterDialog
import com.branorel.smart.base.dialog.MoreMenuDialog
import com.branorel.smart.databinding.PopupSelectMeetingTypeListBinding

class MeetingDetailMenuClickListener(val activity: MeetingDetailActivity,val menuType: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(menuType){
            0->{

                val dialog = MoreMenuDialog.Builder()
                    .setShowEdit(activity.showEdit)
                    .build().apply {
                        onMenuItemSelected = MoreMenuItemCallback(this@MeetingDetailMenuClickListener.activity)
                    }
                dialog.show(activity.supportFragmentManager, "showMoreMenuDialog")
                return
            }
            1->{
                // When importProgress holds no value yet, the click does nothing; otherwise the
                // name comes from the latest value at click time.
                activity.viewModel.importProgress.value?.let {
                    val meetingName = it.meetingName
                    val dialog = EditCenterDialog.Builder()
                        .setTitle(activity.getString(R.string.g_translate_18))
                        .setMaxLength(30)
                        .setHint(activity.getString(R.string.g_translate_18))
                        .setContent(meetingName)
                        .build().apply {
                            // The callback receives the dialog as well as the activity, in the
                            // same way as the title edit on the transcription screen.
                            onConfirm = MeetingDetailEditNameCallback(this, this@MeetingDetailMenuClickListener.activity)
                        }
                    dialog.show(activity.supportFragmentManager, "translate_title")
                }
                return
            }
            else-> {
                // 宽度
                val width = 80.dp
                val callback = ShorthandTypePopupCallback(activity)
                val popupBinding = PopupSelectMeetingTypeListBinding.inflate(LayoutInflater.from(activity))
                // Passing true as the last argument makes the popup focusable; combined with
                // isOutsideTouchable, a tap outside the popup dismisses it.
                val popupWindow = PopupWindow(popupBinding.root, width, WRAP_CONTENT, true)
                popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // 透明背景
                popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE // 显示键盘并调整布局
                popupWindow.isOutsideTouchable = true // 点击 PopupWindow 以外区域时关闭
                // The callback gets the binding and the window before the popup is shown, so its
                // setup is already in place when the popup appears.
                callback.invoke(popupBinding, popupWindow)
                // 使用 showAsDropDown 显示 PopupWindow
                val offsetX = 16.dp
                val offsetY = 0.dp
                // The popup is anchored below the shorthand-type label, shifted right by 16.dp
                // with no vertical offset.
                popupWindow.showAsDropDown(activity.binding.tvShorthandType, offsetX, offsetY)
                return
            }
        }
    }
}
