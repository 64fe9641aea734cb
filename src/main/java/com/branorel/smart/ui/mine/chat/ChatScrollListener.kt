/*
 * Asks the activity to load older history when the chat list is scrolled near its top and
 * messagesAdapter.a holds at least 9 entries.
 */
package com.branorel.smart.ui.mine.chat

import androidx.recyclerview.widget.RecyclerView

import com.branorel.smart.base.ktx.loadMoreHistory

class ChatScrollListener(private val chatActivity: QcChatActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The test passes when offset/600*255 is at most 30, meaning an offset up to about 70 px:
        // 70 gives 29.75 and passes, while 71 gives 30.2 and does not. The check runs again on
        // every onScrolled event in that range.
        val color = recyclerView.computeVerticalScrollOffset() / 600f * 255
        if (color <= 30f) {
            try {
                if (chatActivity.messagesAdapter.a.size >= 9) {
                    chatActivity.loadMoreHistory()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    }
}
