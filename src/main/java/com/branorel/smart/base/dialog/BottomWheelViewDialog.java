/*
 * Shows a single-column wheel picker in a dialog anchored to the bottom of the screen. The Builder
 * inflates the layout, sizes the window to the layout's measured height and shows the dialog
 * inside build(). init must then be called to bind the views, fill the wheel with the items and
 * wire the buttons. The wheel callback keeps selectedIndex current, and confirm hands that index
 * to the SaveClickListener and closes the dialog. selectItem, setTitle and setUnit do nothing
 * until init has looked up their views.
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
import com.branorel.smart.R;
import com.branorel.smart.base.dialog.adapter.ArrayWheelAdapter;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class BottomWheelViewDialog {
    public Dialog dialog;//弹框
    public ConstraintLayout layout; // 布局
    public TextView titleView;
    public WheelView wheelView;
    public TextView cancelView;
    public TextView confirmView;
    public TextView unitView;
    /**
     * Index reported on confirm. It starts at 0, so confirming without scrolling reports the first
     * item unless selectItem or setSelectedIndex changed it.
     */
    public int selectedIndex;
    /**
     * Items shown on the wheel. selectItem casts each entry to String when comparing.
     */
    public List items;

    public SaveClickListener saveListener;

    public interface SaveClickListener {
        void onSelected(int position);
    }

    public static class Builder {
        public final Context context;
        public Dialog dialog;
        public final ConstraintLayout wrapperView;
        public final ConstraintLayout contentView;

        public Builder(Context context) {
            this.context = context;
            // Inflated without a parent, so the root's own layout params are not applied; build()
            // sets the window size instead.
            contentView = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.layout_dialog_wheel_view, null);
            // Both fields refer to the same view.
            wrapperView = contentView;
        }

        public final BottomWheelViewDialog build() {
            BottomWheelViewDialog bottomWheelViewDialog = new BottomWheelViewDialog();
            dialog = new Dialog(context, R.style.BottomDialog);
            // measure(0, 0) passes an UNSPECIFIED spec, so the layout reports its natural height,
            // which becomes the window height below.
            wrapperView.measure(0, 0);
            contentView.measure(0, 0);
            int height = contentView.getMeasuredHeight();
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            // With bottom gravity, params.y below is an offset up from the bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.DialogAnimation);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = 0;
            // 16dp converted to pixels and rounded: at density 2.75 this is (int)(44 + 0.5) = 44.
            final int margin = (int) (16 * context.getResources().getDisplayMetrics().density + 0.5f);
            params.y = margin;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = height;
            window.setAttributes(params);
            // The dialog is already visible when build returns, before init has bound any view or
            // listener.
            dialog.show();
            bottomWheelViewDialog.dialog = dialog;
            bottomWheelViewDialog.layout = wrapperView;
            return bottomWheelViewDialog;
        }
    }

    /**
     * Must follow build(), since it looks views up in layout. Calling it again replaces the wheel
     * adapter and re-attaches every listener.
     */
    public final void init(Context context, List items) {
        this.titleView = layout.findViewById(R.id.tv_dialog_title);
        this.wheelView = layout.findViewById(R.id.wheel_view);
        this.cancelView = layout.findViewById(R.id.tv_dialog_cancel);
        this.confirmView = layout.findViewById(R.id.tv_dialog_confirm);
        this.unitView = layout.findViewById(R.id.dialog_unit);

        this.items = items;
        wheelView.setAdapter(new ArrayWheelAdapter(items));
        int wheelColor = SkinCompatResources.a(context, R.color.color_FF6A00);
        wheelView.setTextColorCenter(wheelColor);
        wheelView.setTextSize(30f);
        int driverColor = ContextCompat.getColor(context, R.color.dialog_wheel_driver);
        wheelView.setDividerColor(driverColor);
        int textOutColor = ContextCompat.getColor(context, R.color.dialog_wheel_text_out);
        wheelView.setTextColorOut(textOutColor);
        wheelView.setItemsVisibleCount(5);
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Tracks the wheel so confirm can report the last index the user settled on.
                selectedIndex = index;
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm reports and dismisses only when a listener is set; otherwise the tap has
                // no effect.
                if (saveListener != null) {
                    saveListener.onSelected(selectedIndex);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Selects the first item equal to select, ignoring case, and moves both the wheel and
     * selectedIndex. With no match both are left as they were, and before init nothing happens.
     */
    public final void selectItem(String select) {
        if (wheelView != null) {
            for (int i = 0; i < items.size(); i++) {
                if (((String) items.get(i)).equalsIgnoreCase(select)) {
                    selectedIndex = i;
                    wheelView.setCurrentItem(selectedIndex);
                    break;
                }
            }
        }
    }


    public final void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public final void setUnit(String unit) {
        if (unitView != null) {
            unitView.setText(unit);
        }
    }

    public final void setSaveListener(SaveClickListener saveListener) {
        this.saveListener = saveListener;
    }

    /** The index confirm reports until the wheel is scrolled. */
    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public final void show() {
        dialog.show();
    }

}
