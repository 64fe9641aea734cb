/*
 * Handles the confirm tap in a factory-reset bottom dialog for one of two settings activities,
 * chosen by action. A tap while that activity's FactoryResetFlow is IDLE moves the flow to
 * CONFIRMED, disables the given text view and dismisses the dialog. The flow object belongs to the
 * activity, so the activity sees the new state. Later taps find the flow no longer IDLE and do
 * nothing.
 */
package com.branorel.smart.ui.device.more;

import android.view.View;
import android.widget.TextView;

import com.elvishew.xlog.XLog;
import com.branorel.smart.base.dialog.BottomDialog;
import com.branorel.smart.ui.base.BaseActivity;

public final class FactoryResetConfirmListener implements View.OnClickListener {
    public final TextView textView;
    public final BottomDialog dialog;
    public final BaseActivity activity;

    public FactoryResetConfirmListener(BaseActivity activity, TextView textView, BottomDialog dialog,int action) {
        this.action = action;
        this.activity = activity;
        this.textView = textView;
        this.dialog = dialog;
    }

    // 0 = MoreSettingActivity, otherwise SystemSettingActivity
    public final int action;

    @Override
    public final void onClick(View view) {
        BottomDialog dialog = this.dialog;
        TextView textView = this.textView;
        BaseActivity activity = this.activity;
        // action must match the real activity type: 0 casts to MoreSettingActivity and any other
        // value casts to SystemSettingActivity. A mismatch throws ClassCastException.
        switch (action) {
            case 0:
                int i = MoreSettingActivity.PAGE_ID;
                MoreSettingActivity moreSettingActivity = (MoreSettingActivity) activity;
                FactoryResetFlow factoryResetFlow = moreSettingActivity.factoryResetFlow;
                // The IDLE check lets the confirmation happen once, so a double tap before the
                // dialog closes does not confirm twice.
                if (factoryResetFlow.state == FactoryResetFlow.State.IDLE) {
                    factoryResetFlow.state = FactoryResetFlow.State.CONFIRMED;
                    textView.setEnabled(false);
                    XLog.tag("FactoryResetFlow").d("Factory reset confirmed; dismiss dialog before submitting command");
                    // The state is set before dismiss, so code that reacts to the dismissal
                    // already sees CONFIRMED.
                    dialog.dismiss();
                }
                return;
            default:
                int i2 = SystemSettingActivity.PAGE_ID;
                SystemSettingActivity systemSettingActivity = (SystemSettingActivity) activity;
                FactoryResetFlow factoryResetFlow2 = systemSettingActivity.factoryResetFlow;
                if (factoryResetFlow2.state == FactoryResetFlow.State.IDLE) {
                    factoryResetFlow2.state = FactoryResetFlow.State.CONFIRMED;
                    textView.setEnabled(false);
                    XLog.tag("FactoryResetFlow").d("Factory reset confirmed; dismiss dialog before submitting command");
                    dialog.dismiss();
                }
                return;
        }
    }
}
