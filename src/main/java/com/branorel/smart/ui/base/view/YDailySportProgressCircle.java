package com.branorel.smart.ui.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.branorel.smart.R;

/**
 * The small three-ring circle under each day of a friend's week step strip: the sleep strip's
 * circle in the step, calorie and distance colours.
 */
public class YDailySportProgressCircle extends YDailySleepProgressCircle {

    public YDailySportProgressCircle(Context context) {
        this(context, null);
    }

    public YDailySportProgressCircle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, new int[]{R.color.ring_step_1, R.color.ring_calorie_1, R.color.ring_distance_1});
    }
}
