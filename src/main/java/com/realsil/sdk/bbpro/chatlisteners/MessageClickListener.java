/*
 * Click listener bound to one message row. On a click, it looks up the OnMessageViewClickListener
 * registered for the stored position and passes it the captured view and message, not the view
 * that received the click.
 */
package com.realsil.sdk.bbpro.chatlisteners;

import android.util.SparseArray;
import android.view.View;

import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

public final class MessageClickListener implements View.OnClickListener {
    public final SparseArray<MessagesListAdapter.OnMessageViewClickListener> listeners;
    public final int position;
    public final View view;
    public final Object message;

    public MessageClickListener(SparseArray sparseArray, int position, View view, Object obj) {
        this.listeners = sparseArray;
        this.position = position;
        this.view = view;
        this.message = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The listener is looked up at click time, so one registered after construction is still
        // used. A listener must exist under position, because SparseArray.get returns null
        // otherwise.
        MessagesListAdapter.OnMessageViewClickListener listener = this.listeners.get(this.position);
        listener.onMessageViewClick(this.view, (IMessage) this.message);
    }
}
