/*
 * Shows one week's days as RecyclerView cells, each with a day label, a date number and a sleep
 * progress ring built from a WeekDayTag. Binding runs through whenBindViewHolder, where the ring
 * angles are derived from the tag's totals and targets and the checked tag's date gets the
 * sleep_tag background. setOnItemCheckedListener adapts the base class's position-based
 * onItemSelectedListener into a callback carrying the tapped tag's DateUtil.
 */
package com.branorel.smart.ui.home.sleep.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elvishew.xlog.XLog;
import com.lanriren.qc_utils.date.DateUtil;
import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.YDailySleepProgressCircle;
import com.branorel.smart.ui.home.step.bean.WeekDayTag;

import java.util.List;

public class SleepWeekDaySelectAdapter extends com.branorel.smart.ui.home.step.adapter.WeekDayAdapter<SleepWeekDaySelectAdapter.MyViewHolder> {
    public LayoutInflater inflater;
    public Activity activity;
    /**
     * The caller's list is held directly, so changes to it appear only after the adapter is
     * notified.
     */
    public List<WeekDayTag> items;

    public SleepWeekDaySelectAdapter(Activity activity, List<WeekDayTag> items) {
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
    }

    /** Told the day (its midnight) of the tag tapped. */
    public interface OnItemCheckedListener {
        void onItemChecked(DateUtil date);
    }

    public final void setOnItemCheckedListener(OnItemCheckedListener listener) {
        // The tag is looked up by position when the tap arrives, so it reads items as they are at
        // that moment; a tag without a dateUtil passes null.
        onItemSelectedListener = position -> listener.onItemChecked(items.get(position).dateUtil);
    }

    /**
     * The constructor leaves these fields null; onCreateViewHolder fills them right after building
     * the holder.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView dayStrText;
        public TextView dayNumberText;
        public YDailySleepProgressCircle dailySleepCircle;

        public MyViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = this.inflater.inflate(R.layout.recycleview_week_sleep_day, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(inflate);
        myViewHolder.dayStrText = (TextView) inflate.findViewById(R.id.tv_day_str);
        myViewHolder.dayNumberText = (TextView) inflate.findViewById(R.id.tv_day_number);
        myViewHolder.dailySleepCircle = (YDailySleepProgressCircle) inflate.findViewById(R.id.daily_info);
        return myViewHolder;
    }

    @Override
    public final void whenBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        WeekDayTag weekDayTag = this.items.get(position);
        DateUtil dateUtil = weekDayTag.dateUtil;
        // A missing date becomes "null" only for the log; the rest of the bind does not read
        // dateUtil.
        String y_m_d = dateUtil == null ? "null" : dateUtil.getY_M_D();
        XLog.tag("SleepTTest").d("SleepWeekDaySelectAdapter bind position=" + position + ", date=" + y_m_d + ", tag=" + weekDayTag.tag + ", week=" + weekDayTag.week + ", isCheck=" + weekDayTag.isCheck + ", step=" + weekDayTag.step + ", stand=" + weekDayTag.stand + ", sport=" + weekDayTag.step + ", targetStep=" + weekDayTag.targetStep + ", targetStand=" + weekDayTag.targetStand + ", targetSport=" + weekDayTag.targetStep);
        myViewHolder.dayStrText.setText(weekDayTag.label);
        String str = weekDayTag.date;
        TextView textView = myViewHolder.dayNumberText;
        textView.setText(str);
        // The ring uses sleep minutes whatever the local names say: totalMinute against
        // targetMinute, and stand against targetStand.
        int steps = weekDayTag.totalMinute;
        int standUp = weekDayTag.stand;
        int targetStand = weekDayTag.targetStand;
        int targetSteps = weekDayTag.targetMinute;
        YDailySleepProgressCircle yDailySleepProgressCircle = myViewHolder.dailySleepCircle;
        // avoid division by zero when no target is set
        if (targetStand == 0) {
            targetStand = 1;
        }
        if (targetSteps == 0) {
            targetSteps = 1;
        }
        // The value over its target is scaled to degrees with integer division: 240 of 480 minutes
        // gives 240*360/480 = 180. A zero target, forced to 1, gives value times 360, and totals
        // above target exceed 360.
        yDailySleepProgressCircle.drawStep = (steps * 360) / targetSteps;
        yDailySleepProgressCircle.drawCalorie = (standUp * 360) / targetStand;
        // drawActivity repeats the sleep-minute angle of drawStep.
        yDailySleepProgressCircle.drawActivity = (steps * 360) / targetSteps;
        XLog.tag("SleepTTest").d("YDailySleepProgressCircle refreshView steps=" + steps + ", standUp=" + standUp + ", sportTime=" + steps + ", targetSteps=" + targetSteps + ", targetStand=" + targetStand + ", targetSport=" + targetSteps + ", drawStep=" + yDailySleepProgressCircle.drawStep + ", drawCalorie=" + yDailySleepProgressCircle.drawCalorie + ", drawActivity=" + yDailySleepProgressCircle.drawActivity);
        // postInvalidate requests a redraw so the ring picks up the new angles, and it works from
        // any thread.
        yDailySleepProgressCircle.postInvalidate();
        // Only the date number gets the checked background; the label keeps its look.
        if (weekDayTag.isChecked) {
            textView.setBackground(ContextCompat.getDrawable(this.activity, R.mipmap.sleep_tag));
        } else {
            textView.setBackground(null);
        }
        TextView textView2 = myViewHolder.dayStrText;
        // A marquee scrolls only on a single-line TextView that is selected, so these calls are
        // all needed for long labels to scroll; being focusable lets it keep running when focused.
        textView2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView2.setSingleLine();
        textView2.setSelected(true);
        textView2.setFocusable(true);
        textView2.setFocusableInTouchMode(true);
    }
}
