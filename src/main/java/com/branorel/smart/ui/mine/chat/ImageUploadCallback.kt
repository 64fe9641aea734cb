/*
 * Handles the reply to an image upload sent with OkHttp. When response.f() is true, the body from
 * responseBody.g() is parsed for the image URL. That image is shown as an outgoing message and,
 * under one websocket condition, also sent to the contact as an image chat message. Otherwise an
 * error text is printed and the response closed.
 */
package com.branorel.smart.ui.mine.chat

import android.view.View

import com.elvishew.xlog.XLog
import com.branorel.smart.R
import com.branorel.smart.base.ktx.ktxRunOnUi
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.ui.mine.chat.bean.ChatMessageBean
import com.branorel.smart.ui.mine.chat.bean.MessagesFixtures

import java.io.IOException
import java.util.Date
import java.util.UUID

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

class ImageUploadCallback(private val chatActivity: QcChatActivity) : Callback {
    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        if (response.f()) {
            // 文件上传成功
            val responseBody = response.h!!
            val string = responseBody.g()
            XLog.e(string)
            // The upload reply must be JSON with a string "data" field, used as the image URL; a
            // reply that is not such JSON is logged and nothing is shown.
            val data = try {
                val jsonObject = JSONObject(string)
                jsonObject.getString("data")
            } catch (e: JSONException) {
                XLog.e("Upload reply could not be parsed", e)
                return
            }
            // OkHttp calls onResponse off the main thread, so the view and adapter changes are
            // posted through ktxRunOnUi.
            ktxRunOnUi {
                chatActivity.binding.menuButton.visibility = View.GONE
                chatActivity.messagesAdapter.e(
                    MessagesFixtures.outgoingImageMessage(
                        chatActivity.getString(R.string.ring_text_mine_129), data
                    )
                )
                chatActivity.webSocketManager?.let {
                    // The socket message is sent only when it.b is set and its d equals 2.
                    // Otherwise the image stays shown locally and nothing goes over the socket.
                    if (it.b != null && it.b!!.d == 2) {
                        val chatMessageBean = ChatMessageBean()
                        // Each send gets a fresh random UUID as messageId and the current time in
                        // milliseconds as sendTime.
                        val messageId = UUID.randomUUID().toString()
                        chatMessageBean.type = "image"
                        chatMessageBean.messageId = messageId
                        chatMessageBean.sendTime = Date().time
                        chatMessageBean.client = 1
                        chatMessageBean.hdVersion = UserConfig.getInstance().hardwareVersion
                        chatMessageBean.toContactId = UserConfig.getInstance().contactId
                        chatMessageBean.content = data
                        val fromUser = ChatMessageBean.FromUser()
                        fromUser.userId = UserConfig.getInstance().userId.toString()
                        fromUser.displayName = UserConfig.getInstance().userId.toString()
                        chatMessageBean.fromUser = fromUser
                        chatActivity.webSocketManager?.d(chatMessageBean.toJson2())
                    }
                }
            }
        } else {
            // 文件上传失败，处理错误
            val errorMessage = "File upload failed: " + response.d
            println(errorMessage)
            response.close()
        }
    }

    /**
     * A network failure is only printed, so the chat gets no image and no message is sent.
     */
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
    }
}
