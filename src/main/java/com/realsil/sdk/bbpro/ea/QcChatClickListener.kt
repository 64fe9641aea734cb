/*
 * Handles clicks on the chat screen, where the action number fixed at construction picks the
 * behaviour: 0 opens chat settings for a result, 1 toggles the picture panel, 2 opens the album
 * picker, 3 requests camera permission, and any other value sends the typed message. Every branch
 * reaches into the owning QcChatActivity for its binding, picker, callbacks or input text, so each
 * button gets its own listener instance with its own action code.
 */
package com.realsil.sdk.bbpro.ea

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.branorel.smart.R
import com.branorel.smart.base.ktx.hideKeyboard
import com.branorel.smart.base.permission.requestSpecialPermission
import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show
import com.branorel.smart.base.view.showToast
import com.branorel.smart.ui.base.util.NetWorkUtils
import com.branorel.smart.ui.mine.chat.ChatSettingActivity
import com.branorel.smart.ui.mine.chat.QcChatActivity
import java.io.Serializable
import java.util.ArrayList

/**
 * app点击事件
 *
 */
class QcChatClickListener(val activity: QcChatActivity,
                          val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
                0 ->{
                    //打开聊天设置
                    val pairs = ArrayList<Pair<String, Any?>?>()
                    val intent = Intent(activity, ChatSettingActivity::class.java)
                    //将附加参数按类型写入Intent
                    for (pair in pairs) {
                        // Null entries are skipped. For the rest, the when tests types in order
                        // and the first match picks the putExtra overload, so a String takes the
                        // String branch even though it is also a CharSequence. Values of no listed
                        // type are not written.
                        if (pair != null) {
                            val first = pair.first
                            when (val second = pair.second) {
                                is Int -> intent.putExtra(first, second)
                                is Byte -> intent.putExtra(first, second)
                                is Char -> intent.putExtra(first, second)
                                is Short -> intent.putExtra(first, second)
                                is Boolean -> intent.putExtra(first, second)
                                is Long -> intent.putExtra(first, second)
                                is Float -> intent.putExtra(first, second)
                                is Double -> intent.putExtra(first, second)
                                is String -> intent.putExtra(first, second)
                                is CharSequence -> intent.putExtra(first, second)
                                is Parcelable -> intent.putExtra(first, second)
                                is Array<*> -> intent.putExtra(first, second as Serializable)
                                is ArrayList<*> -> intent.putExtra(first, second as Serializable)
                                is Serializable -> intent.putExtra(first, second)
                                is BooleanArray -> intent.putExtra(first, second)
                                is ByteArray -> intent.putExtra(first, second)
                                is ShortArray -> intent.putExtra(first, second)
                                is CharArray -> intent.putExtra(first, second)
                                is IntArray -> intent.putExtra(first, second)
                                is LongArray -> intent.putExtra(first, second)
                                is FloatArray -> intent.putExtra(first, second)
                                is DoubleArray -> intent.putExtra(first, second)
                                is Bundle -> intent.putExtra(first, second)
                                is Intent -> intent.putExtra(first, second as Parcelable)
                            }
                        }
                    }
                    // The settings screen is started for a result with request code 300, which
                    // comes back with that result so it can be told apart from other launches.
                    activity.startActivityForResult(intent, 300)
                }

                1 ->{
                    //切换图片面板显示
                    activity.hideKeyboard()
                    // Any state other than VISIBLE, including INVISIBLE and GONE, counts as hidden
                    // and leads to show.
                    if (activity.binding.csvPicture.visibility == View.VISIBLE) {
                        hide(activity.binding.csvPicture)
                    } else {
                        show(activity.binding.csvPicture)
                    }
                }
                2 ->{
                    activity.imagePicker.openAlbum(activity,activity.callback)
                }
                3 ->{
                    //打开摄像头
                    requestSpecialPermission(activity.activity as FragmentActivity, activity.CameraPermissionCallback())
                }
                else ->{
                    //发送按钮
                    if (!NetWorkUtils.isNetworkAvailable(activity)) {
                        // With no network only a toast appears, and the typed text stays in the
                        // field, unsent.
                        showToast(activity.getString(R.string.qc_text_223), 0)
                    } else {
                        // Empty input is ignored. Otherwise the text is sent first and the field
                        // is cleared by setting null, so the clear happens only after sendMessage
                        // returns.
                        if(activity.inputContent.isNotEmpty()) {
                            activity.sendMessage(activity.inputContent)
                            activity.binding.inputEditText.setText(null)
                        }
                    }
                }
        }

    }
}
