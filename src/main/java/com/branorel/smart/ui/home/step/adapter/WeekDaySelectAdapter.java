/*
 * Binds each WeekDayTag in data to one row of the week strip. After this binding, WeekDayAdapter's
 * onBindViewHolder adds the position tag, the click handler and the selected state. context and
 * inflater are public fields that must be set before rows are created or bound, since
 * onCreateViewHolder and the colour and background lookups use them.
 */
package com.branorel.smart.ui.home.step.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.branorel.smart.R;
import com.branorel.smart.ui.home.step.bean.WeekDayTag;

import java.util.ArrayList;
import java.util.List;

/**
 * The week strip of the day step screen: each day's name and number, the chosen day marked, and
 * the day's steps against its target.
 */
public class WeekDaySelectAdapter extends WeekDayAdapter<WeekDaySelectAdapter.MyViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    public List<WeekDayTag> data = new ArrayList<>();

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDayStr;
        public TextView tvNumber;
        public TextView tvStep;

        public MyViewHolder(View view) {
            super(view);
            tvDayStr = view.findViewById(R.id.tv_day_str);
            tvNumber = view.findViewById(R.id.tv_day_number);
            tvStep = view.findViewById(R.id.tv_day_step);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.recycleview_week_step_day, parent, false));
    }

    @Override
    public void whenBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        WeekDayTag tag = data.get(position);
        holder.tvDayStr.setText(tag.week);
        holder.tvNumber.setText(tag.date);
        // Zero or negative steps leave the text blank, which also clears text left over from a
        // recycled row.
        holder.tvStep.setText(tag.step > 0 ? String.valueOf(tag.step) : "");
        // Reaching the target marks the number in the goal colour.
        holder.tvNumber.setTextColor(tag.targetStep > 0 && tag.step >= tag.targetStep
                ? ContextCompat.getColor(context, R.color.step_goal_reached) : 0xFF202020);
        // The checked mark comes from tag.isCheck, not from the base's selectedPosition. Clearing
        // the background otherwise keeps a recycled row from showing another day's mark.
        if (tag.isCheck) {
            holder.tvNumber.setBackground(ContextCompat.getDrawable(context, R.drawable.p5_day_checked));
        } else {
            holder.tvNumber.setBackground(null);
        }
    }
}
