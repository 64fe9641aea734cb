/*
 * A week-day list built on WeekDayAdapter, which calls toggle and isChecked; this class supplies
 * the row views and binding. The checked flag lives in the WeekRepeat objects themselves, so the
 * caller's list always holds the current selection.
 */
package com.branorel.smart.ui.device.week.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branorel.smart.R;
import com.branorel.smart.base.dialog.bean.WeekRepeat;

import java.util.List;

/**
 * The days of the week a reminder repeats on: each row a day's name and whether it is checked; a
 * tap flips the day (in multi-select).
 */
public class ModeAdapter extends WeekDayAdapter<ModeAdapter.ModeViewHolder> {

    private final LayoutInflater inflater;
    /**
     * The caller's list, stored without a copy: toggle flips the caller's own WeekRepeat objects.
     */
    private final List<WeekRepeat> data;

    public ModeAdapter(Context context, List<WeekRepeat> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public static class ModeViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final CheckBox check;

        public ModeViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_week_mode_name);
            // Both views come from recycleview_item_week_mode; another layout without these ids
            // would leave them null.
            check = view.findViewById(R.id.cb_week_mode);
        }
    }

    @NonNull
    @Override
    public ModeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached to the parent here; RecyclerView adds the row itself.
        return new ModeViewHolder(inflater.inflate(R.layout.recycleview_item_week_mode, parent, false));
    }

    @Override
    public void whenBindViewHolder(ModeViewHolder holder, int position) {
        WeekRepeat day = data.get(position);
        holder.name.setText(day.getName());
        // Set from the model on every bind, so a recycled row never keeps another day's tick.
        holder.check.setChecked(day.getChecked());
    }

    @Override
    protected void toggle(int position) {
        WeekRepeat day = data.get(position);
        // Changes only the model; it does not notify the adapter, so a new tick appears only after
        // the row is bound again.
        day.setChecked(!day.getChecked());
    }

    @Override
    protected boolean isChecked(int position) {
        // Reads the same flag that whenBindViewHolder shows, so the list and the model agree.
        return data.get(position).getChecked();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
