/*
 * Base screen for chat message lists that tracks how many messages are selected and uses that
 * count to decide what back does. The adapter's selection callback updates the count, and the back
 * callback either closes the screen or clears the selection.
 */
package com.branorel.smart.ui.mine.chat

import android.os.Bundle
import androidx.activity.addCallback
import com.branorel.smart.ui.base.BaseActivity
import com.realsil.sdk.bbpro.callbacks2.ImageLoaderCallback
import com.stfalcon.chatkit.commons.models.IMessage
import com.stfalcon.chatkit.messages.MessagesListAdapter

open class ChatBaseActivity : BaseActivity(),
    MessagesListAdapter.SelectionListener,
    MessagesListAdapter.OnLoadMoreListener {

    /**
     * Written only by onSelectionChanged. Zero means no selection is active, so back finishes the
     * activity.
     */
    protected var selectedCount = 0
    protected val defaultSelectionId = "0"

    /**
     * Subclasses must assign this adapter. The back callback uses it to clear any selection.
     */
    lateinit var messagesAdapter: MessagesListAdapter<IMessage>
    protected lateinit var imageLoader: ImageLoaderCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageLoader = ImageLoaderCallback(1)
        onBackPressedDispatcher.addCallback(this) {
            if (selectedCount == 0) {
                finish()
            } else {
                // leave selection mode instead of closing the screen
                messagesAdapter.unselectAllItems()
            }
        }
    }

    override fun onSelectionChanged(count: Int) {
        selectedCount = count
    }

    override fun onLoadMore(page: Int, totalItemsCount: Int) {
    }
}
