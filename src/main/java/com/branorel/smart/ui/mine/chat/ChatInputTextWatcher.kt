/*
 * Runs after each edit of the chat input: it hides the menu button, keeps focus on the input,
 * copies the text into chatActivity.inputText and shows the send button in place of the more
 * button while that text is non-empty.
 */
package com.branorel.smart.ui.mine.chat

import android.text.Editable
import android.text.TextWatcher

import com.branorel.smart.base.view.hide
import com.branorel.smart.base.view.show

class ChatInputTextWatcher(private val chatActivity: QcChatActivity) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
    override fun afterTextChanged(editable: Editable) {
        hide(chatActivity.binding.menuButton)
        chatActivity.binding.inputEditText.requestFocus()
        chatActivity.inputText = chatActivity.binding.inputEditText.text.toString()
        // Only a zero-length text counts as empty, so a single space still shows the send button.
        if (chatActivity.inputText.isNotEmpty()) {
            show(chatActivity.binding.sendButton)
            hide(chatActivity.binding.moreButton)
        } else {
            hide(chatActivity.binding.sendButton)
            show(chatActivity.binding.moreButton)
        }
    }
}
