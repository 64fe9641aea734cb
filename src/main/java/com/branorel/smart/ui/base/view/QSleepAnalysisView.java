package com.branorel.smart.ui.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * One figure of a sleep analysis card (week and month sleep screens): the value in large type, a
 * second value under it and a status line, which the screens clear to "" when there is no data.
 */
public class QSleepAnalysisView extends LinearLayout {
    private final TextView titleView;
    private final TextView value2View;
    private final TextView statusView;

    public QSleepAnalysisView(Context context) {
        this(context, null);
    }

    public QSleepAnalysisView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        titleView = addText(context, 18);
        value2View = addText(context, 12);
        statusView = addText(context, 12);
        titleView.setText("--");
    }

    private TextView addText(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(0xFF202020);
        tv.setGravity(Gravity.CENTER);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    public String getTitleValue() {
        return titleView.getText().toString();
    }

    public void setTitleValue(String value) {
        titleView.setText(value);
    }

    public String getValue2() {
        return value2View.getText().toString();
    }

    public void setValue2(String value) {
        value2View.setText(value);
    }

    public String getStatusNull() {
        return statusView.getText().toString();
    }

    public void setStatusNull(String value) {
        statusView.setText(value);
    }
}
