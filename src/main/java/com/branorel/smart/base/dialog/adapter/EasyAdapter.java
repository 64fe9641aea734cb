/*
 * Binds rows through the subclass's whenBindViewHolder, then tags each row view with its position,
 * makes the adapter its click listener and marks it selected from isSelected. A click reads the
 * tag back, updates singleSelected or multiSelected according to selectMode, requests a redraw of
 * all rows, and calls the listener for that mode; CLICK mode only calls the listener.
 */
package com.branorel.smart.base.dialog.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are clicked (CLICK), chosen one at a time (SINGLE_SELECT) or toggled
 * (MULTI_SELECT); a row shows its state through itemView.isSelected, and the listener of the mode
 * hears each click. Subclasses bind their rows in whenBindViewHolder.
 */
public abstract class EasyAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    public enum SelectMode {
        CLICK, SINGLE_SELECT, MULTI_SELECT
    }

    public interface OnItemClickListener {
        void onClicked(int position);
    }

    public interface OnItemSingleSelectListener {
        /**
         * Both defaults chain to onItemSelected, so an implementer may override either method;
         * overriding neither does nothing.
         */
        default void onItemSingleSelect(int position) {
            onItemSelected(position);
        }

        default void onItemSelected(int position) {
        }
    }

    public interface OnItemMultiSelectListener {
        default void onItemClick(int position) {
            onItemSelected(position);
        }

        default void onItemSelected(int position) {
        }
    }

    public SelectMode selectMode = SelectMode.CLICK;
    public OnItemClickListener onItemClickListener;
    public OnItemSingleSelectListener onItemSingleSelectListener;
    public OnItemMultiSelectListener onItemMultiSelectListener;
    /**
     * Starts at 0, so in SINGLE_SELECT the first row shows selected before any click.
     */
    public int singleSelected = 0;
    public final List<Integer> multiSelected = new ArrayList<>();

    public abstract void whenBindViewHolder(RecyclerView.ViewHolder holder, int position);

    public void setSelectMode(SelectMode mode) {
        this.selectMode = mode;
        // Redraws every row because isSelected answers differently per mode.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemSingleSelectListener(OnItemSingleSelectListener listener) {
        this.onItemSingleSelectListener = listener;
    }

    public void setOnItemMultiSelectListener(OnItemMultiSelectListener listener) {
        this.onItemMultiSelectListener = listener;
    }

    public boolean isSelected(int position) {
        if (selectMode == SelectMode.SINGLE_SELECT) return position == singleSelected;
        if (selectMode == SelectMode.MULTI_SELECT) return multiSelected.contains(position);
        return false;
    }

    public void setSelected(int position) {
        // In MULTI_SELECT this only adds, never removes; in CLICK mode it changes nothing but
        // still redraws.
        if (selectMode == SelectMode.SINGLE_SELECT) singleSelected = position;
        else if (selectMode == SelectMode.MULTI_SELECT && !multiSelected.contains(position)) multiSelected.add(position);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        whenBindViewHolder(holder, position);
        // One listener serves all rows, so the tag is how onClick knows which row was tapped.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setSelected(isSelected(position));
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        switch (selectMode) {
            case CLICK:
                if (onItemClickListener != null) onItemClickListener.onClicked(position);
                break;
            case SINGLE_SELECT:
                // Tapping the selected row again keeps it selected; the listener still fires.
                singleSelected = position;
                notifyDataSetChanged();
                if (onItemSingleSelectListener != null) onItemSingleSelectListener.onItemSingleSelect(position);
                break;
            case MULTI_SELECT:
                // The Integer cast picks remove(Object): for position 3 it removes the value 3,
                // not the entry at index 3.
                if (multiSelected.contains(position)) multiSelected.remove((Integer) position);
                else multiSelected.add(position);
                notifyDataSetChanged();
                // The listener runs after the set changed, so it sees the toggled state.
                if (onItemMultiSelectListener != null) onItemMultiSelectListener.onItemClick(position);
                break;
        }
    }
}
