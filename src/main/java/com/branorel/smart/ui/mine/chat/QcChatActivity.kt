package com.branorel.smart.ui.mine.chat

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.branorel.smart.R
import com.branorel.smart.base.pref.UserConfig
import com.branorel.smart.base.utils.toJson2
import com.branorel.smart.databinding.ActivityQcChatBinding
import com.branorel.smart.ui.base.imagepicker.ImagePicker
import com.branorel.smart.ui.mine.chat.bean.ChatMessageBean
import com.branorel.smart.ui.mine.chat.bean.MessagesFixtures
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.permission.base.IPermission
import com.realsil.sdk.bbpro.ea.QcChatClickListener
import com.stfalcon.chatkit.messages.MessagesListAdapter
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.Date
import java.util.UUID

/**
 * The support chat: the history the server keeps for the user's contact id (loaded on opening,
 * ContactIdLoader), and a socket to the support side that carries what is typed here and brings
 * its answers (OnMessageAction). The input swaps send and more (ChatInputTextWatcher); the clicks
 * are QcChatClickListener's: 0 chat settings, 1 the picture panel, 2 album, 3 camera, 4 send.
 */
class QcChatActivity : ChatBaseActivity() {

    lateinit var binding: ActivityQcChatBinding

    /** The input's text, kept by ChatInputTextWatcher on every edit. */
    var inputText = ""

    /** What the send click sends: the input's text. */
    val inputContent: String
        get() = inputText

    /** The socket to the support side; null until the screen has opened it. */
    var webSocketManager: WebSocket? = null

    val imagePicker = ImagePicker()

    /** A picked or taken picture; it is not sent (the chat's picture upload is not joined). */
    val callback = ImagePicker.Callback { }

    /** With the camera allowed, takes a picture for the chat. */
    inner class CameraPermissionCallback : OnPermissionCallback {
        override fun onGranted(permissions: List<IPermission>, allGranted: Boolean) {
            if (allGranted) {
                imagePicker.callback = callback
                @Suppress("DEPRECATION")
                startActivityForResult(imagePicker.takePictureIntent(this@QcChatActivity), ImagePicker.REQUEST_CAMERA)
            }
        }
    }

    /** The socket's listener: each text frame from the support side is handled on the UI thread. */
    inner class MyWsConnectListener : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            val action = OnMessageAction(text, this@QcChatActivity)
            runOnUiThread { action(this) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQcChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        messagesAdapter = MessagesListAdapter(defaultSelectionId, imageLoader)
        messagesAdapter.enableSelectionMode(this)
        messagesAdapter.setLoadMoreListener(this)
    }

    override fun setupViews() {
        super.setupViews()
        binding.titleBar.title.text = getString(R.string.ring_text_mine_123)
        binding.titleBar.navigateBefore.setOnClickListener { finish() }
        binding.titleBar.rightImage.visibility = View.VISIBLE
        binding.titleBar.rightImage.contentDescription = getString(R.string.chat_settings)
        binding.titleBar.rightImage.setOnClickListener(QcChatClickListener(this, 0))
        // The newest message is added at the start, so the list is laid out from the bottom.
        binding.messagesList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)
        binding.messagesList.adapter = messagesAdapter
        binding.inputEditText.addTextChangedListener(ChatInputTextWatcher(this))
        binding.moreButton.setOnClickListener(QcChatClickListener(this, 1))
        binding.tvAlbum.setOnClickListener(QcChatClickListener(this, 2))
        binding.tvCamera.setOnClickListener(QcChatClickListener(this, 3))
        binding.sendButton.setOnClickListener(QcChatClickListener(this, 4))
        openSocket()
        showLoadingDialog()
        lifecycleScope.launch { loadContactId() }
    }

    private fun openSocket() {
        val url = System.getProperty(WS_URL_PROPERTY) ?: getString(R.string.qc_chat_ws_url)
        webSocketManager = OkHttpClient().newWebSocket(Request.Builder().url(url).build(), MyWsConnectListener())
    }

    /** Lists [content] as the user's message and sends it to the support side. */
    fun sendMessage(content: String) {
        messagesAdapter.addToStart(MessagesFixtures.outgoingTextMessage(content))
        val chatMessageBean = ChatMessageBean()
        chatMessageBean.type = "text"
        chatMessageBean.messageId = UUID.randomUUID().toString()
        chatMessageBean.sendTime = Date().time
        chatMessageBean.client = 1
        chatMessageBean.hdVersion = UserConfig.getInstance().hardwareVersion
        chatMessageBean.toContactId = UserConfig.getInstance().contactId
        chatMessageBean.content = content
        val fromUser = ChatMessageBean.FromUser()
        fromUser.userId = UserConfig.getInstance().userId.toString()
        fromUser.displayName = UserConfig.getInstance().userId.toString()
        chatMessageBean.fromUser = fromUser
        webSocketManager?.send(chatMessageBean.toJson2())
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        imagePicker.onActivityResult(requestCode, resultCode, data)
        // The chat settings screen answers 101 once it has cleared the history.
        if (requestCode == 300 && resultCode == 101) {
            messagesAdapter.clear()
        }
    }

    override fun onDestroy() {
        webSocketManager?.close(1000, null)
        super.onDestroy()
    }

    companion object {
        /** A run that starts the backend stand-in points this at its chat socket. */
        const val WS_URL_PROPERTY = "qc.chat.ws_url"
    }
}
