/*
 * Drives a bottom dialog with a value wheel and a two-row unit wheel, used either for height (cm
 * or Ft-in) or for weight (kg or lbs). Builder.build creates and shows the window; the caller then
 * calls init with the metric and imperial item lists and two mode flags, which binds the wheels
 * and listeners and applies the stored value through setSelectedValue. value, isMetric,
 * currentItems and the four offsets are shared by every listener: an index is value minus the
 * offset for the current unit. A unit-wheel change swaps the item list, reports onSave(value,
 * isMetric, false) and re-positions through updateWheels. Confirm reports onSave with true and
 * closes the dialog.
 */
package com.branorel.smart.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.elvishew.xlog.XLog;
import com.branorel.smart.R;
import com.branorel.smart.base.dialog.adapter.ArrayWheelAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;

import skin.support.content.res.SkinCompatResources;

public class BottomHeightWeightDialog {
    public Context context;
    /**
     * A value maps to wheel index value minus its unit's offset, e.g. 170 cm gives index 137 with
     * cmOffset 33. Builder.build sets all four offsets.
     */
    public int cmOffset;
    public TextView confirmView;
    public int feetOffset;
    /**
     * True selects height mode with units cm and Ft-in; false selects weight mode with kg and lbs.
     */
    public boolean isFeetInch;
    public boolean isMetric;
    public int kgOffset;
    public int lbsOffset;
    /**
     * Height is always held in whole cm, whichever unit is shown. Weight is held in the unit named
     * by isMetric and is converted when that unit changes.
     */
    public int value;
    /**
     * Unit wheel row last applied. It is -1 from build, and setSelectedValue updates it only in
     * weight mode.
     */
    public int selectedUnitIndex;
    /**
     * Assigned by the caller. While it is null, unit switches still work but the confirm button
     * does nothing.
     */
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

    /**
     * Receives the value, whether metric units are active, and true only when the confirm button
     * sent it; unit switches pass false.
     */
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
            // One view serves as both root and content.
            this.contentLayout = constraintLayout;
        }

        /**
         * The dialog is shown here before any wheel is bound, so callers follow build with init.
         */
        public final BottomHeightWeightDialog build() {
            BottomHeightWeightDialog dialog = new BottomHeightWeightDialog();
            dialog.feetOffset = 13;
            dialog.cmOffset = 33;
            dialog.kgOffset = 30;
            dialog.lbsOffset = 60;
            // -1 matches no unit row, so the first unit wheel event counts as a change unless
            // setSelectedValue has recorded a weight unit.
            dialog.selectedUnitIndex = -1;
            this.dialog = new Dialog(this.context, R.style.BottomDialog);
            ConstraintLayout root = this.rootLayout;
            root.measure(0, 0);
            ConstraintLayout content = this.contentLayout;
            content.measure(0, 0);
            this.dialog.setContentView(content);
            Window window = this.dialog.getWindow();
            window.setGravity(80);
            window.setWindowAnimations(R.style.DialogAnimation);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.x = 0;
            // 16dp converted to pixels
            layoutParams.y = (int) (16.0f * this.context.getResources().getDisplayMetrics().density + 0.5f);
            layoutParams.width = -1;
            // After measure(0, 0) this is the content's unconstrained height, fixed as the window
            // height.
            layoutParams.height = content.getMeasuredHeight();
            window.setAttributes(layoutParams);
            this.dialog.show();
            dialog.dialog = this.dialog;
            dialog.rootView = root;
            return dialog;
        }
    }

    /**
     * Rebuilds the value wheel for currentItems and positions it from value. The list and isMetric
     * must already match the target unit.
     */
    public final void updateWheels() {
        this.valueWheel.setAdapter(new ArrayWheelAdapter<>(this.currentItems));
        this.valueWheel.setTextColorCenter(SkinCompatResources.a(context, R.color.color_FF6A00));
        this.valueWheel.setTextSize(30.0f);
        this.valueWheel.setDividerColor(ContextCompat.getColor(context, R.color.dialog_wheel_driver));
        this.valueWheel.setTextColorOut(ContextCompat.getColor(context, R.color.dialog_wheel_text_out));
        this.valueWheel.setItemsVisibleCount(5);
        this.valueWheel.setOnItemSelectedListener(new ValueSelectListener(this));
        if (this.isFeetInch) {
            if (this.isMetric) {
                this.valueWheel.setCurrentItem(this.value - this.cmOffset);
                return;
            } else {
                // Height is kept in cm; the wheel shows whole inches
                float inches;
                try {
                    // For example, 170 cm / 2.54 = 66.93 rounds to 67 inches, giving index 67 - 13
                    // = 54.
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
        // For example, 154 lbs * 0.45359 = 69.85 rounds to 70 kg at index 40. Going back, 70 kg *
        // 2.2046226 = 154.32 rounds to 154 lbs at index 94.
        if (this.isMetric) {
            converted = Math.round(new BigDecimal(this.value * 0.45359f).floatValue());
            this.value = converted;
            this.valueWheel.setCurrentItem(converted - this.kgOffset);
            return;
        }
        converted = Math.round(new BigDecimal(((float) this.value) * 2.2046226).floatValue());
        // The rounded result replaces value, so each later switch converts from that figure.
        this.value = converted;
        this.valueWheel.setCurrentItem(converted - this.lbsOffset);
    }

    public final void init(Context context, ArrayList arrayList, ArrayList arrayList2, boolean z, boolean z2) {
        // Saved before updateWheels, which in weight mode converts value in place as if the unit
        // had just changed. setSelectedValue at the end restores it.
        int selected = this.value;
        this.context = context;
        // Relies on rootView set by Builder.build.
        this.titleView = (TextView) this.rootView.findViewById(R.id.tv_dialog_title);
        this.valueWheel = (WheelView) this.rootView.findViewById(R.id.wheel_view);
        this.unitWheel = (WheelView) this.rootView.findViewById(R.id.wheel_view_unit);
        this.cancelView = (TextView) this.rootView.findViewById(R.id.tv_dialog_cancel);
        this.confirmView = (TextView) this.rootView.findViewById(R.id.tv_dialog_confirm);
        this.metricItems = arrayList;
        this.imperialItems = arrayList2;
        // z picks the metric or imperial item list; z2 picks height or weight mode.
        if (z) {
            this.isMetric = true;
            this.currentItems = arrayList;
        } else {
            this.isMetric = false;
            this.currentItems = arrayList2;
        }
        // The parameter is reused for the unit labels. Row 0 is always the metric unit and row 1
        // the imperial one, which UnitSelectListener and setSelectedValue depend on.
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
        this.unitWheel.setOnItemSelectedListener(new UnitSelectListener(this));
        this.cancelView.setOnClickListener(new CancelClickListener(this));
        this.confirmView.setOnClickListener(new ConfirmClickListener(this));
        // With unitWheel now set, this applies the saved value to both wheels.
        setSelectedValue(selected, z);
    }

    public final void setSelectedValue(int i, boolean z) {
        this.value = i;
        XLog.d(i);
        // Before init only value is stored. The wheels pick it up at the end of init.
        if (this.unitWheel != null) {
            // A unit that differs from the current one swaps the list and adapter before
            // positioning.
            if (z != this.isMetric) {
                this.isMetric = z;
                this.currentItems = z ? this.metricItems : this.imperialItems;
                this.valueWheel.setAdapter(new ArrayWheelAdapter<>(this.currentItems));
            }
            // In height mode selectedUnitIndex is left as it was.
            if (this.isFeetInch) {
                if (z) {
                    this.valueWheel.setCurrentItem(i - this.cmOffset);
                    this.unitWheel.setCurrentItem(0);
                    return;
                }
                float inches;
                try {
                    // The cm value becomes rounded inches before feetOffset is subtracted, e.g.
                    // 180 cm gives 70.87, rounded to 71, at index 58.
                    inches = Math.round(i / 2.54f);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    inches = 0.0f;
                }
                this.valueWheel.setCurrentItem(((int) inches) - this.feetOffset);
                this.unitWheel.setCurrentItem(1);
            } else if (z) {
                // Records the unit row, so a later UnitSelectListener event for the same row is
                // ignored.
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

    private static final class UnitSelectListener implements OnItemSelectedListener {
        final BottomHeightWeightDialog owner;
        UnitSelectListener(BottomHeightWeightDialog bottomHeightWeightDialog) {
            this.owner = bottomHeightWeightDialog;
        }

        @Override
        public void onItemSelected(int i) {
            int i2;
            XLog.d(i);
            // The row last applied is ignored, so a weight is not converted twice.
            if (i != this.owner.selectedUnitIndex) {
                this.owner.selectedUnitIndex = i;
                if (i == 0) {
                    this.owner.isMetric = true;
                    this.owner.currentItems = this.owner.metricItems;
                    // saveListener hears of the switch before updateWheels runs, so in weight mode
                    // it receives the value still in the previous unit, e.g. onSave(154, true,
                    // false) before value becomes 70.
                    BottomHeightWeightDialog.DialogSaveClickListener dialogSaveClickListener = this.owner.saveListener;
                    if (dialogSaveClickListener != null) {
                        i2 = this.owner.value;
                        dialogSaveClickListener.onSave(i2, true, false);
                    }
                    this.owner.updateWheels();
                    return;
                }
                // Rows other than 0 and 1 are recorded in selectedUnitIndex but change nothing
                // else.
                if (i == 1) {
                    this.owner.currentItems = this.owner.imperialItems;
                    this.owner.isMetric = false;
                    BottomHeightWeightDialog.DialogSaveClickListener dialogSaveClickListener2 = this.owner.saveListener;
                    if (dialogSaveClickListener2 != null) {
                        i2 = this.owner.value;
                        dialogSaveClickListener2.onSave(i2, false, false);
                    }
                    this.owner.updateWheels();
                }
            }
        }
    }

    private static final class CancelClickListener implements View.OnClickListener {
        final BottomHeightWeightDialog owner;
        CancelClickListener(BottomHeightWeightDialog bottomHeightWeightDialog) {
            this.owner = bottomHeightWeightDialog;
        }

        @Override
        public void onClick(View view) {
            // Closes without calling saveListener.
            this.owner.dialog.dismiss();
        }
    }

    private static final class ConfirmClickListener implements View.OnClickListener {
        final BottomHeightWeightDialog owner;
        ConfirmClickListener(BottomHeightWeightDialog bottomHeightWeightDialog) {
            this.owner = bottomHeightWeightDialog;
        }

        @Override
        public void onClick(View view) {
            // Reports value with true as the confirm flag, then closes.
            if (this.owner.saveListener != null) {
                XLog.d(this.owner.value);
                this.owner.saveListener.onSave(this.owner.value, this.owner.isMetric, true);
                this.owner.dialog.dismiss();
            }
        }
    }

    /**
     * Writes the chosen value wheel row back into value.
     */
    private static final class ValueSelectListener implements OnItemSelectedListener {
        final BottomHeightWeightDialog owner;
        ValueSelectListener(BottomHeightWeightDialog bottomHeightWeightDialog) {
            this.owner = bottomHeightWeightDialog;
        }

        @Override
        public void onItemSelected(int i) {
            String substring;
            String substring2;
            if (this.owner.isFeetInch) {
                if (this.owner.isMetric) {
                    // Metric height items are parsed as whole cm.
                    this.owner.value = Integer.parseInt((String) this.owner.currentItems.get(i));
                } else {
                    // Feet-inch item: feet at index 0, inches after the separator; stored as cm
                    String str = (String) this.owner.currentItems.get(i);
                    // Five-character items carry one inch digit at index 2; six-character items
                    // carry two, at indexes 2 and 3. For example, 5 ft 7 in is 67 in * 2.54 =
                    // 170.18, truncated by the cast to 170 cm. Items of any other length leave
                    // value unchanged.
                    if (str.length() == 5) {
                        substring = str.substring(0, 1);
                        substring2 = str.substring(2, 3);
                        XLog.d(((Integer.parseInt(substring) * 12) + Integer.parseInt(substring2)));
                        this.owner.value = (int) ((Integer.parseInt(substring2) + (Integer.parseInt(substring) * 12)) * 2.54f);
                    } else if (str.length() == 6) {
                        substring = str.substring(0, 1);
                        substring2 = str.substring(2, 4);
                        XLog.d(((Integer.parseInt(substring) * 12) + Integer.parseInt(substring2)));
                        this.owner.value = (int) ((Integer.parseInt(substring2) + (Integer.parseInt(substring) * 12)) * 2.54f);
                    }
                }
                XLog.d(this.owner.value);
                return;
            }
            // Weight items are parsed as whole numbers in the current unit; a non-numeric item
            // throws NumberFormatException.
            this.owner.value = Integer.parseInt((String) this.owner.currentItems.get(i));
        }
    }
}
