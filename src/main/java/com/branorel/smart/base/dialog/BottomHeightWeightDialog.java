package com.branorel.smart.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.contrarywind.view.WheelView;
import com.elvishew.xlog.XLog;
import com.branorel.smart.R;
import com.branorel.smart.base.dialog.adapter.ArrayWheelAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;

import skin.support.content.res.SkinCompatResources;

/**
 * Two-wheel picker for height (cm / Ft-in) or weight (kg / lbs). For height, value is always in
 * cm. For weight, value is in the unit of currentItems.
 */
public class BottomHeightWeightDialog {
    public Context context;
    public int cmOffset;
    public TextView confirmView;
    public int feetOffset;
    public boolean isFeetInch;
    public boolean isMetric;
    public int kgOffset;
    public int lbsOffset;
    public int value;
    public int selectedUnitIndex;
    public DialogSaveClickListener saveListener;
    public ConstraintLayout rootView;
    public ArrayList metricItems;
    public ArrayList imperialItems;
    public ArrayList currentItems;
    public TextView cancelView;
    public Dialog dialog;
    public TextView titleView;
    public WheelView valueWheel;
    public WheelView unitWheel;

    public interface DialogSaveClickListener {
        void onSave(int i, boolean z, boolean z2);
    }

    public static class Builder {
        public final Context context;
        public Dialog dialog;
        public final ConstraintLayout contentLayout;
        public final ConstraintLayout rootLayout;

        public Builder(Context context) {
            this.context = context;
            ConstraintLayout constraintLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.layout_dialog_height_weight_view, null);
            this.rootLayout = constraintLayout;
            this.contentLayout = constraintLayout;
        }

        public final BottomHeightWeightDialog build() {
            BottomHeightWeightDialog dialog = new BottomHeightWeightDialog();
            // Wheel index = value - offset, so each item list must start at its offset. 170 cm is
            // index 137, 67 in is index 54, 68 kg is index 38, 150 lbs is index 90.
            dialog.feetOffset = 13;
            dialog.cmOffset = 33;
            dialog.kgOffset = 30;
            dialog.lbsOffset = 60;
            // -1 matches no wheel index, so the first unit-wheel selection is always treated as a
            // change.
            dialog.selectedUnitIndex = -1;
            this.dialog = new Dialog(this.context, R.style.BottomDialog);
            ConstraintLayout root = this.rootLayout;
            root.measure(0, 0);
            ConstraintLayout content = this.contentLayout;
            content.measure(0, 0);
            // rootLayout and contentLayout are the same view.
            this.dialog.setContentView(content);
            Window window = this.dialog.getWindow();
            window.setGravity(80);
            window.setWindowAnimations(R.style.DialogAnimation);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.x = 0;
            // 16dp converted to pixels
            layoutParams.y = (int) (16.0f * this.context.getResources().getDisplayMetrics().density + 0.5f);
            layoutParams.width = -1;
            // Height is fixed to the size measured with unspecified specs at build time.
            layoutParams.height = content.getMeasuredHeight();
            window.setAttributes(layoutParams);
            this.dialog.show();
            dialog.dialog = this.dialog;
            dialog.rootView = root;
            return dialog;
        }
    }

    /**
     * Rebinds the value wheel to currentItems and scrolls it to value. For weight, value is first
     * converted into the new unit.
     */
    public final void updateWheels() {
        this.valueWheel.setAdapter(new ArrayWheelAdapter<>(this.currentItems));
        this.valueWheel.setTextColorCenter(SkinCompatResources.a(context, R.color.color_FF6A00));
        this.valueWheel.setTextSize(30.0f);
        this.valueWheel.setDividerColor(ContextCompat.getColor(context, R.color.dialog_wheel_driver));
        this.valueWheel.setTextColorOut(ContextCompat.getColor(context, R.color.dialog_wheel_text_out));
        this.valueWheel.setItemsVisibleCount(5);
        this.valueWheel.setOnItemSelectedListener(new BottomHeightWeightDialog$4(this));
        if (this.isFeetInch) {
            if (this.isMetric) {
                this.valueWheel.setCurrentItem(this.value - this.cmOffset);
                return;
            } else {
                // Height is kept in cm; the wheel shows whole inches
                float inches;
                try {
                    // 170 cm / 2.54 = 66.93, which rounds to 67 in, giving index 67 - 13 = 54.
                    inches = Math.round(this.value / 2.54f);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    inches = 0.0f;
                }
                this.valueWheel.setCurrentItem((int) (inches - this.feetOffset));
                return;
            }
        }
        // Re-express the weight in the newly selected unit
        int converted;
        if (this.isMetric) {
            // value is taken as lbs here: 150 * 0.45359 = 68.04, which rounds to 68 kg. Each
            // switch overwrites value with a rounded figure, so 151 lbs becomes 68 kg and then 150
            // lbs.
            converted = Math.round(new BigDecimal(this.value * 0.45359f).floatValue());
            this.value = converted;
            this.valueWheel.setCurrentItem(converted - this.kgOffset);
            return;
        }
        // value is taken as kg here: 68 * 2.2046226 = 149.91, which rounds to 150 lbs.
        converted = Math.round(new BigDecimal(((float) this.value) * 2.2046226).floatValue());
        this.value = converted;
        this.valueWheel.setCurrentItem(converted - this.lbsOffset);
    }

    /**
     * Needs rootView, so call it after build. z picks the metric item list, z2 picks height units
     * over weight units. Item lists are kept by reference.
     */
    public final void init(Context context, ArrayList arrayList, ArrayList arrayList2, boolean z, boolean z2) {
        int selected = this.value;
        this.context = context;
        this.titleView = (TextView) this.rootView.findViewById(R.id.tv_dialog_title);
        this.valueWheel = (WheelView) this.rootView.findViewById(R.id.wheel_view);
        this.unitWheel = (WheelView) this.rootView.findViewById(R.id.wheel_view_unit);
        this.cancelView = (TextView) this.rootView.findViewById(R.id.tv_dialog_cancel);
        this.confirmView = (TextView) this.rootView.findViewById(R.id.tv_dialog_confirm);
        this.metricItems = arrayList;
        this.imperialItems = arrayList2;
        if (z) {
            this.isMetric = true;
            this.currentItems = arrayList;
        } else {
            this.isMetric = false;
            this.currentItems = arrayList2;
        }
        arrayList = new ArrayList();
        if (z2) {
            this.isFeetInch = true;
            arrayList.add("cm");
            arrayList.add("Ft-in");
        } else {
            this.isFeetInch = false;
            arrayList.add("kg");
            arrayList.add("lbs");
        }
        updateWheels();
        this.unitWheel.setAdapter(new ArrayWheelAdapter<>(arrayList));
        this.unitWheel.setTextColorCenter(SkinCompatResources.a(context, R.color.color_FF6A00));
        this.unitWheel.setTextSize(30.0f);
        this.unitWheel.setDividerColor(ContextCompat.getColor(context, R.color.dialog_wheel_driver));
        this.unitWheel.setTextColorOut(ContextCompat.getColor(context, R.color.dialog_wheel_text_out));
        this.unitWheel.setItemsVisibleCount(2);
        this.unitWheel.setCyclic(false);
        this.unitWheel.setOnItemSelectedListener(new BottomHeightWeightDialog$1(this));
        this.cancelView.setOnClickListener(new BottomHeightWeightDialog$2(this));
        this.confirmView.setOnClickListener(new BottomHeightWeightDialog$3(this));
        setSelectedValue(selected, z);
    }

    /**
     * For height, i is in cm whatever z is, and z only picks the displayed unit. For weight, i
     * must already be in the unit z selects.
     */
    public final void setSelectedValue(int i, boolean z) {
        this.value = i;
        XLog.d(i);
        // Before init only value is stored. The wheels pick it up at the end of init.
        if (this.unitWheel != null) {
            if (z != this.isMetric) {
                this.isMetric = z;
                this.currentItems = z ? this.metricItems : this.imperialItems;
                this.valueWheel.setAdapter(new ArrayWheelAdapter<>(this.currentItems));
            }
            if (this.isFeetInch) {
                if (z) {
                    this.valueWheel.setCurrentItem(i - this.cmOffset);
                    this.unitWheel.setCurrentItem(0);
                    return;
                }
                float inches;
                try {
                    inches = Math.round(i / 2.54f);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    inches = 0.0f;
                }
                this.valueWheel.setCurrentItem(((int) inches) - this.feetOffset);
                this.unitWheel.setCurrentItem(1);
            } else if (z) {
                this.valueWheel.setCurrentItem(i - this.kgOffset);
                this.unitWheel.setCurrentItem(0);
                this.selectedUnitIndex = 0;
            } else {
                this.valueWheel.setCurrentItem(i - this.lbsOffset);
                this.unitWheel.setCurrentItem(1);
                this.selectedUnitIndex = 1;
            }
        }
    }
}
