package com.branorel.smart.ui.home.bodybattery;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.QBodyBatteryDailyProgressCircle;
import com.branorel.smart.ui.home.step.adapter.WeekDayAdapter;
import com.branorel.smart.ui.home.step.bean.WeekDayTag;

import java.util.ArrayList;
import java.util.List;

/**
 * Week strip for body battery. Each day draws a ring whose sweep is the day's battery progress
 * as a share of its maximum.
 */
public class BodyBatteryWeekDaySelectAdapter extends WeekDayAdapter {

   public final List items;
   public final LayoutInflater inflater;
   public final BodyBatteryActivity activity;

   public BodyBatteryWeekDaySelectAdapter(BodyBatteryActivity activity, ArrayList list) {
      this.activity = activity;
      inflater = LayoutInflater.from(activity);
      // A null list becomes an empty one, so getItemCount never fails.
      items = list == null ? new ArrayList<WeekDayTag>() : list;
   }

   @Override
   public final int getItemCount() {
      return items.size();
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
      MyViewHolder viewHolder = new MyViewHolder(inflater.inflate(R.layout.recycleview_body_battery_week_day, viewGroup, false));
      viewHolder.dayLabel = (TextView) viewHolder.itemView.findViewById(R.id.tv_day_str);
      viewHolder.dayNumber = (TextView) viewHolder.itemView.findViewById(R.id.tv_day_number);
      viewHolder.progressCircle = (QBodyBatteryDailyProgressCircle) viewHolder.itemView.findViewById(R.id.daily_info);
      return viewHolder;
   }

   @Override
   public final void whenBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
      MyViewHolder holder = (MyViewHolder) viewHolder;
      WeekDayTag item = (WeekDayTag) items.get(i);
      holder.dayLabel.setText(item.week);
      holder.dayNumber.setText(item.day);
      int value = item.progress;
      int maxValue = item.maxProgress;
      // A maximum of zero or less is treated as 1, which avoids division by zero. Any positive
      // progress then gives a full ring.
      if (maxValue <= 0) {
         maxValue = 1;
      }
      // The multiplication comes before the division, so integer math keeps precision. For
      // example, progress 25 of 100 gives 9000 / 100 = 90 degrees.
      holder.progressCircle.progress = (value * 360) / maxValue;
      // Progress above the maximum would pass 360, so the sweep is capped at one full turn.
      if (holder.progressCircle.progress > 360) {
         holder.progressCircle.progress = 360;
      }
      // The sweep is set as a field directly, so the view is asked to redraw explicitly.
      holder.progressCircle.postInvalidate();



      if (item.selected) {
         holder.dayNumber.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_body_battery_day_tag_selected));
      } else {
         holder.dayNumber.setBackground(null);
      }
      TextView textV = holder.dayLabel;

      // Marquee scrolling needs the selected and focus flags as well as the ellipsize mode.
      textV.setEllipsize(TextUtils.TruncateAt.MARQUEE);
      textV.setSingleLine();
      textV.setSelected(true);
      textV.setFocusable(true);
      textV.setFocusableInTouchMode(true);
   }

   public static class MyViewHolder extends RecyclerView.ViewHolder {

      public TextView dayLabel;
      public TextView dayNumber;
      public QBodyBatteryDailyProgressCircle progressCircle;

      public MyViewHolder(View view) {
         super(view);
      }
   }
}
