/*
 * Shows a three-wheel date picker for year, month and day in a dialog anchored to the bottom of
 * the screen. The Builder picks a layout whose wheel order follows the user's date format, sizes
 * the window to that layout and shows it inside build(). init then builds the month-name map,
 * fills the year and month wheels and calls updateDays. The year, month and day fields hold the
 * current choice. The year and month callbacks rebuild the day list through updateDays, the day
 * callback updates day, and confirm passes all three to DialogSaveClickListener. setDate moves the
 * three wheels to a given date after init.
 */
package com.branorel.smart.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.lanriren.qc_utils.date.DateUtil;
import com.branorel.smart.R;
import com.branorel.smart.base.dialog.adapter.ArrayWheelAdapter;
import com.branorel.smart.base.dialog.adapter.MonthArrayWheelAdapter;
import com.branorel.smart.base.utils.DisplayDateFormatter;

import java.util.ArrayList;
import java.util.HashMap;

import skin.support.content.res.SkinCompatResources;

public class BottomYMDDialog {
    public Dialog dialog;//弹框
    public View contentView; // 布局
    public TextView titleView;
    public WheelView yearWheel;
    public WheelView monthWheel; // 月
    public WheelView dayWheel; // 日
    public TextView cancelView;
    public TextView confirmView;
    public Context context;
    /**
     * Chosen year, month (1-12) and day of month. All three start at 0 until a wheel callback or
     * setDate sets them.
     */
    public int year;
    public int month;
    public int day;
    public DialogSaveClickListener saveListener;
    /**
     * Earliest year on the year wheel; setDate relies on year - minYear being that year's index.
     */
    public int minYear = 1920;

    /**
     * Wheel contents as zero-padded strings; each callback parses the selected entry back to an
     * int.
     */
    public ArrayList years;
    public ArrayList months;
    public ArrayList days;
    /**
     * Maps month number (1-12) to its localized name; init fills it and hands it to the month
     * adapter.
     */
    public HashMap monthNames = new HashMap<>();

    public static class Builder {
        public final Context context;
        public Dialog dialog;
        public final ConstraintLayout wrapperView;
        public final ConstraintLayout contentView;

        public Builder(Context context) {
            this.context = context;
            // init binds views by the same ids whatever the wheel order, so each of the three
            // layouts must define every id it looks up.
            switch (DisplayDateFormatter.getDateFormat(context)) {
                case MDY:
                    contentView = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.layout_dialog_mdy_view, null);
                    break;
                case DMY:
                    contentView = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.layout_dialog_dmy_view, null);
                    break;
                default:
                    contentView = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.layout_dialog_ymd_view, null);
                    break;
            }
            wrapperView = contentView;
        }

        public final BottomYMDDialog build() {
            BottomYMDDialog bottomYMDDialog = new BottomYMDDialog();
            dialog = new Dialog(context, R.style.BottomDialog);
            // The UNSPECIFIED measure gives the natural height used as the window height; both
            // fields refer to the same view.
            wrapperView.measure(0, 0);
            contentView.measure(0, 0);
            int height = contentView.getMeasuredHeight();
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.DialogAnimation);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = 0;
            // 16dp in pixels, rounded, used as the gap above the bottom edge; at density 2 it is
            // (int)(32 + 0.5) = 32.
            final int margin = (int) (16 * context.getResources().getDisplayMetrics().density + 0.5f);
            params.y = margin;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = height;
            window.setAttributes(params);
            // Visible before init has bound the wheels or buttons.
            dialog.show();
            bottomYMDDialog.dialog = dialog;
            bottomYMDDialog.contentView = wrapperView;
            return bottomYMDDialog;
        }
    }

    /** Stores the name of [month] and gives the month after it. */
    private static Integer putMonthName(Context context, int nameRes, HashMap names, Integer month, int next) {
        // Returns next so the calls can be chained, each result becoming the month key of the
        // following call.
        names.put(month, context.getString(nameRes));
        return next;
    }

    /**
     * Must follow build(), which sets contentView.
     */
    public final void init(Context context) {
        this.context = context;
        // month number -> localized month name
        Integer january = 1;
        // Chain trace: january (1) gets qc_text_435 and february becomes 2, and so on until
        // november (11) gets qc_text_445. The returned 12 is then stored with qc_text_446, giving
        // twelve entries keyed 1 to 12.
        Integer february = putMonthName(context, R.string.qc_text_435, monthNames, january, 2);
        Integer march = putMonthName(context, R.string.qc_text_436, monthNames, february, 3);
        Integer april = putMonthName(context, R.string.qc_text_437, monthNames, march, 4);
        Integer may = putMonthName(context, R.string.qc_text_438, monthNames, april, 5);
        Integer june = putMonthName(context, R.string.qc_text_439, monthNames, may, 6);
        Integer july = putMonthName(context, R.string.qc_text_440, monthNames, june, 7);
        Integer august = putMonthName(context, R.string.qc_text_441, monthNames, july, 8);
        Integer september = putMonthName(context, R.string.qc_text_442, monthNames, august, 9);
        Integer october = putMonthName(context, R.string.qc_text_443, monthNames, september, 10);
        Integer november = putMonthName(context, R.string.qc_text_444, monthNames, october, 11);
        monthNames.put(putMonthName(context, R.string.qc_text_445, monthNames, november, 12),
                context.getString(R.string.qc_text_446));
        this.titleView = contentView.findViewById(R.id.tv_dialog_title);
        this.yearWheel = contentView.findViewById(R.id.wheel_view_year);
        this.monthWheel = contentView.findViewById(R.id.wheel_view_month);
        this.dayWheel = contentView.findViewById(R.id.wheel_view_day);
        this.cancelView = contentView.findViewById(R.id.tv_dialog_cancel);
        this.confirmView = contentView.findViewById(R.id.tv_dialog_confirm);

        years = new ArrayList();
        // Years run from minYear up to and including the current year, so year 1920 + k sits at
        // index k.
        for (int i = minYear; i <= new DateUtil().getYear(); i++) {
            years.add("" + i);
        }
        ArrayWheelAdapter yTime = new ArrayWheelAdapter(years);
        yearWheel.setAdapter(yTime);
        int wheelColor = SkinCompatResources.a(context, R.color.color_FF6A00);
        yearWheel.setTextColorCenter(wheelColor);
        yearWheel.setTextSize(30f);
        int driverColor = ContextCompat.getColor(context, R.color.dialog_wheel_driver);
        yearWheel.setDividerColor(driverColor);
        int textOutColor = ContextCompat.getColor(context, R.color.dialog_wheel_text_out);
        yearWheel.setTextColorOut(textOutColor);
        yearWheel.setItemsVisibleCount(5);
        yearWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                year = Integer.parseInt((String) years.get(index));
                // The day count is computed from both year and month, so the day wheel is rebuilt
                // whenever either changes.
                updateDays(context);
            }
        });


        // month
        months = new ArrayList();
        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                months.add("0" + i);
            } else {
                months.add("" + i);
            }
        }
        // The adapter also receives monthNames; the values parsed in the callback still come from
        // the "01".."12" strings.
        MonthArrayWheelAdapter monthAdapter = new MonthArrayWheelAdapter(months, monthNames);

        monthWheel.setAdapter(monthAdapter);
        monthWheel.setTextColorCenter(wheelColor);
        monthWheel.setTextSize(30f);
        monthWheel.setDividerColor(driverColor);
        monthWheel.setTextColorOut(textOutColor);
        monthWheel.setItemsVisibleCount(5);
        monthWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // parseInt turns "01" into 1, so month stays in 1-12.
                month = Integer.parseInt((String) months.get(index));
                updateDays(context);
            }
        });

        // Builds the first day list from whatever year and month hold at this point, before any
        // wheel has reported.
        updateDays(context);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm reports and dismisses only when a listener is set.
                if (saveListener != null) {
                    saveListener.onSave(year, month, day);
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * Replaces the day adapter each time; a day beyond the new list's length is moved to the
     * month's last day.
     */
    public final void updateDays(Context context) {
        this.context = context;
        // day
        days = new ArrayList();
        // The number of days for year and month comes from DateUtil.getDaysOfMonth on this date.
        DateUtil dateUtil = new DateUtil(year, month, 10);

        int dayOfMonth = DateUtil.getDaysOfMonth(dateUtil.toDate());
        for (int i = 1; i <= dayOfMonth; i++) {
            if (i < 10) {
                days.add("0" + i);
            } else {
                days.add("" + i);
            }
        }
        ArrayWheelAdapter dTime = new ArrayWheelAdapter(days);

        dayWheel.setAdapter(dTime);
        // Example: with day 31, switching to a 30-day month sets day to 30 and the wheel to index
        // 29.
        if (day > days.size()) {
            day = days.size();
            dayWheel.setCurrentItem(day - 1);
        }
        int wheelColor = SkinCompatResources.a(context, R.color.color_FF6A00);
        dayWheel.setTextColorCenter(wheelColor);
        dayWheel.setTextSize(30f);
        int driverColor = ContextCompat.getColor(context, R.color.dialog_wheel_driver);
        dayWheel.setDividerColor(driverColor);
        int textOutColor = ContextCompat.getColor(context, R.color.dialog_wheel_text_out);
        dayWheel.setTextColorOut(textOutColor);
        dayWheel.setItemsVisibleCount(5);
        // Re-attached on every rebuild; it reads the days field when a selection happens, so it
        // always parses from the current list.
        dayWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                day = Integer.parseInt((String) days.get(index));
            }
        });
    }

    public interface DialogSaveClickListener {
        void onSave(int year, int month, int day);
    }


    /**
     * Each field changes only if its value appears in its list; otherwise it keeps its previous
     * value and the wheel is moved to that. Days are rebuilt between the month and day steps, so
     * the day lookup runs against the new month's length.
     */
    public final void setDate(int dateY, int dateM, int dateD) {
        if (yearWheel != null) {
            for (int i = 0; i < years.size(); i++) {
                String y1 = dateY + "";
                if (y1.equalsIgnoreCase((String) years.get(i))) {
                    year = Integer.parseInt((String) years.get(i));
                    break;
                }
            }
            // Index is year - minYear, matching the order in which years was built.
            yearWheel.setCurrentItem(year - minYear);
        }
        if (monthWheel != null) {
            for (int i = 0; i < months.size(); i++) {
                if (dateM == Integer.parseInt((String) months.get(i))) {
                    month = Integer.parseInt((String) months.get(i));
                    break;
                }

            }
            // Month m sits at index m - 1.
            monthWheel.setCurrentItem(month - 1);
        }
        updateDays(context);
        if (dayWheel != null) {
            for (int i = 0; i < days.size(); i++) {
                if (dateD == (Integer.parseInt((String) days.get(i)))) {
                    day = Integer.parseInt((String) days.get(i));
                    break;
                }
            }
            // Day d sits at index d - 1. If dateD exceeds the month's length, no entry matches and
            // day keeps its value, already clamped by updateDays if it was too large.
            dayWheel.setCurrentItem(day - 1);
        }
    }
}
