/*
 * Shows one row per day in a week strip for a friend's activity, with the weekday name, the day
 * number, a highlight on the selected day and a dot on any day with activity. Rows come from the
 * day list given at construction. Step, distance and calorie figures come from a date-keyed map
 * set through updateHealthData when it holds the row's date, and from the day entry otherwise.
 */
package com.branorel.smart.ui.friends.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.branorel.smart.R;
import com.branorel.smart.ui.base.view.YDailySportProgressCircle;
import com.branorel.smart.ui.device.week.adapter.WeekDayAdapter;
import com.branorel.smart.ui.friends.model.FriendStepModel;
import com.branorel.smart.ui.home.step.bean.WeekDayTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeekDaySelectAdapter extends WeekDayAdapter<WeekDaySelectAdapter.MyViewHolder> {
   private LayoutInflater mInflater;
   private List<WeekDayTag> data;
   private Context context;

   /**
    * Keyed by the day's year-month-day string from dateUtil; it is final and refilled in place.
    */
   private final Map<String, FriendStepModel> healthDataMap = new HashMap<>();

   public WeekDaySelectAdapter(Context context, List<WeekDayTag> data) {
      this.context = context;
      this.mInflater = LayoutInflater.from(context);
      // A null list becomes an empty one, so counting and binding need no null checks. A non-null
      // list is kept by reference, so the caller's changes show after a refresh.
      this.data = data == null ? new ArrayList<WeekDayTag>() : data;
   }


   public static class MyViewHolder extends RecyclerView.ViewHolder {
      public TextView tvDayStr;
      public TextView tvNumber;

      public YDailySportProgressCircle dailySport;
      public ConstraintLayout item;
      public View vDot;

      public MyViewHolder(View view) {
         super(view);
         item = (ConstraintLayout) view.findViewById(R.id.item_week_day);
         tvDayStr = (TextView) view.findViewById(R.id.tv_day_str);
         tvNumber = (TextView) view.findViewById(R.id.tv_day_number);
         dailySport = view.findViewById(R.id.daily_info);
         vDot = view.findViewById(R.id.v_day_dot);
      }
   }

   @NonNull
   @Override
   public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = mInflater.inflate(R.layout.recycleview_week_day_friends, parent, false);
      return new MyViewHolder(view);
   }

   /**
    * Makes the label a single-line scrolling marquee; a TextView only runs its marquee while
    * selected, hence setSelected(true).
    */
   private void textView(TextView view) {
      view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
      view.setSingleLine();
      view.setSelected(true);
      view.setFocusable(true);
      view.setFocusableInTouchMode(true);
   }

   @Override
   public void whenBindViewHolder(MyViewHolder holder, int position) {
      WeekDayTag weekDay = data.get(position);
      FriendStepModel healthData =null;
      // A day without dateUtil never matches the map and uses its own figures.
      if (weekDay.dateUtil!=null)
           healthData = healthDataMap.get(weekDay.dateUtil.getY_M_D());

      holder.tvDayStr.setText(weekDay.weekName);
      holder.tvNumber.setText(weekDay.date);
      if (weekDay.selected) {
         holder.tvNumber.setBackground(ContextCompat.getDrawable(context, R.drawable.activity_day_tag_click));
      } else {
         holder.tvNumber.setBackground(null);
      }
      textView(holder.tvDayStr);

      // A map entry overrides all three figures, even with zeros. A day holding 500 steps whose
      // entry has 0, 0, 0 shows no dot, while 0, 0 and 12 calories still shows one.
      int finalStep =healthData!=null?healthData.getStep():weekDay.step;
      int finalDistance = healthData!=null?healthData.getDistance():weekDay.distance;
      int finalCalorie =healthData!=null?healthData.getCalories():weekDay.calories;

      if (finalStep<=0&& finalDistance<=0&& finalCalorie<=0) {
         holder.vDot.setBackground(null);
      }else {
         holder.vDot.setBackground(ContextCompat.getDrawable(context, R.drawable.activity_day_tag_dot));
      }
   }

   @Override
   public int getItemCount() {
      return data.size();
   }

   public void updateHealthData(Map<String, FriendStepModel> healthData) {
      // Clearing first drops dates absent from the new map; a null map just empties it.
      healthDataMap.clear();
      if (healthData != null) {
         healthDataMap.putAll(healthData);
      }
      notifyDataSetChanged();
   }
}
