package com.branorel.smart.ui.device.week.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list of days (or modes) picked by tapping a row: in {@link SelectMode#SINGLE_SELECT} the tapped
 * row becomes the one selected and {@link OnItemSingleSelectListener} hears which; in
 * {@link SelectMode#MULTI_SELECT} the tapped row flips ({@link #toggle}) and
 * {@link OnItemMultiSelectListener} hears the rows now checked as bits (bit i for row i) and which
 * row flipped. Subclasses fill a row in {@link #whenBindViewHolder}.
 */
public abstract class WeekDayAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public enum SelectMode {
        SINGLE_SELECT,
        MULTI_SELECT
    }

    public interface OnItemSingleSelectListener {
        void onItemSingleSelect(int position, boolean selected);
    }

    public interface OnItemMultiSelectListener {
        void onItemMultiSelect(int checkRule, int position);
    }

    private SelectMode selectMode = SelectMode.SINGLE_SELECT;
    private int selectedPosition = -1;
    private OnItemSingleSelectListener singleSelectListener;
    private OnItemMultiSelectListener multiSelectListener;

    public abstract void whenBindViewHolder(VH holder, int position);

    /** Flips a row in multi-select; adapters that keep a checked state per row override it. */
    protected void toggle(int position) {
    }

    /** Whether a row is checked in multi-select (the bits given to the listener). */
    protected boolean isChecked(int position) {
        return false;
    }

    public SelectMode getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(SelectMode selectMode) {
        this.selectMode = selectMode;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setOnItemSingleSelectListener(OnItemSingleSelectListener listener) {
        this.singleSelectListener = listener;
    }

    public void setOnItemMultiSelectListener(OnItemMultiSelectListener listener) {
        this.multiSelectListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        whenBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (at != RecyclerView.NO_POSITION) onItemTapped(at);
        });
    }

    private void onItemTapped(int position) {
        if (selectMode == SelectMode.MULTI_SELECT) {
            toggle(position);
            notifyItemChanged(position);
            if (multiSelectListener != null) {
                int checkRule = 0;
                for (int i = 0; i < getItemCount(); i++) {
                    if (isChecked(i)) checkRule |= 1 << i;
                }
                multiSelectListener.onItemMultiSelect(checkRule, position);
            }
        } else {
            selectedPosition = position;
            notifyDataSetChanged();
            if (singleSelectListener != null) singleSelectListener.onItemSingleSelect(position, true);
        }
    }
}
