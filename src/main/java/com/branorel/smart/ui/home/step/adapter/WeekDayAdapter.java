package com.branorel.smart.ui.home.step.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The week strip's adapter base: a row's position rides on its view, and a tap on a row tells
 * {@link #onItemSelectedListener} which day was chosen (in {@link SelectMode#SINGLE_SELECT}).
 * Subclasses fill a row in {@link #whenBindViewHolder}.
 */
public abstract class WeekDayAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public enum SelectMode {
        CLICK,
        SINGLE_SELECT,
        MULTI_SELECT
    }

    public SelectMode mode = SelectMode.SINGLE_SELECT;
    public OnItemSelectedListener onItemSelectedListener;
    public int selectedPosition = -1;

    public abstract void whenBindViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        whenBindViewHolder(viewHolder, position);
        viewHolder.itemView.setTag(Integer.valueOf(position));
        viewHolder.itemView.setOnClickListener(this);
        viewHolder.itemView.setSelected(mode == SelectMode.SINGLE_SELECT && position == selectedPosition);
    }

    @Override
    public final void onClick(View view) {
        int position = ((Integer) view.getTag()).intValue();
        if (mode == SelectMode.CLICK) {
            if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(position);
            return;
        }
        selectedPosition = position;
        if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(position);
        notifyDataSetChanged();
    }
}
