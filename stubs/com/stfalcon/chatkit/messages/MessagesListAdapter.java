// Stand-in for ChatKit (com.stfalcon.chatkit, which no registry serves): the message list adapter
// with the selection state that the app's merged click listeners read and change (items,
// selectedItemsCount, the static selection-mode flag and the screen's selection listener), and the
// list's adding and clearing that the chat screen calls.
package com.stfalcon.chatkit.messages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;

import java.util.ArrayList;
import java.util.List;

public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Whether a long press put the list in selection mode. */
    public static boolean isSelectionModeEnabled;

    public final List<Wrapper<?>> items = new ArrayList<>();
    public int selectedItemsCount;
    public SelectionListener selectionListener;
    public OnLoadMoreListener loadMoreListener;
    /** The user's id (messages from it are outgoing) and the loader of picture messages. */
    public final String senderId;
    public final ImageLoader imageLoader;

    public MessagesListAdapter(String senderId, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.imageLoader = imageLoader;
    }

    public void enableSelectionMode(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /** Adds the message at the top (the newest end) of the list. */
    public void addToStart(MESSAGE message) {
        items.add(0, new Wrapper<>(message));
        notifyItemInserted(0);
    }

    /** Removes every message from the list. */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public List<MESSAGE> getSelectedMessages() {
        List<MESSAGE> selected = new ArrayList<>();
        for (Wrapper<?> wrapper : items) {
            if (wrapper.isSelected && wrapper.item instanceof IMessage) {
                @SuppressWarnings("unchecked")
                MESSAGE message = (MESSAGE) wrapper.item;
                selected.add(message);
            }
        }
        return selected;
    }

    /** Leaves selection mode: every message is unselected and the listener hears 0. */
    public void unselectAllItems() {
        for (Wrapper<?> wrapper : items) {
            wrapper.isSelected = false;
        }
        isSelectionModeEnabled = false;
        selectedItemsCount = 0;
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(0);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Wrapper<?> wrapper = items.get(position);
        if (wrapper.item instanceof IMessage) {
            ((TextView) holder.itemView).setText(((IMessage) wrapper.item).getText());
        }
        holder.itemView.setSelected(wrapper.isSelected);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** A list entry and whether it is selected. */
    public static class Wrapper<DATA> {
        public DATA item;
        public boolean isSelected;

        public Wrapper(DATA item) {
            this.item = item;
        }
    }

    public interface SelectionListener {
        void onSelectionChanged(int count);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalItemsCount);
    }

    public interface OnMessageViewClickListener<MESSAGE extends IMessage> {
        void onMessageViewClick(View view, MESSAGE message);
    }
}
