/*
 * Shows a given dialog on a given activity after a delay or post, choosing the fragment tag by
 * type. Type 0 uses "cmd_remind_notification", type 1 "praiseCountDialog", type 2 hands off to
 * LoverSpaceActivity.showRemindDialog, and any other value uses "muslim_notification".
 */
package com.realsil.sdk.bbpro.listeners6;

import androidx.fragment.app.FragmentActivity;

import com.branorel.smart.base.dialog.MuslimNotificationDialog;
import com.branorel.smart.ui.device.more.HealthyCheckActivity;
import com.branorel.smart.ui.friends.LoverSpaceActivity;
import com.branorel.smart.ui.home.muslim.CustomerGoalStartActivity;

public final class DialogShowTask implements Runnable {
    public final FragmentActivity activity;
    public final MuslimNotificationDialog dialog;
    public final int type;

    public DialogShowTask(FragmentActivity activity, MuslimNotificationDialog dialog, int type) {
        this.activity = activity;
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void run() {
        FragmentActivity activity = this.activity;
        MuslimNotificationDialog dialog = this.dialog;
        switch (type) {
            case 0:
                int marker = HealthyCheckActivity.STATIC_MARKER;
                // Showing is skipped when the activity is finishing or its fragment manager's N()
                // returns true, since a dialog cannot be added to a finishing activity.
                if (activity.isFinishing() || activity.getSupportFragmentManager().N()) {
                    return;
                }
                dialog.show(activity.getSupportFragmentManager(), "cmd_remind_notification");
                return;
            case 1:
                int zeroCount = CustomerGoalStartActivity.ZERO_COUNT;
                if (activity.isFinishing() || activity.getSupportFragmentManager().N()) {
                    return;
                }
                dialog.show(activity.getSupportFragmentManager(), "praiseCountDialog");
                return;
            case 2:
                // This case does no finishing check here and leaves the show decision to
                // showRemindDialog.
                LoverSpaceActivity.showRemindDialog(activity, dialog);
                return;
            // Every type outside 0 to 2, such as 5 or -1, lands here.
            default:
                if (activity.isFinishing() || activity.getSupportFragmentManager().N()) {
                    return;
                }
                dialog.show(activity.getSupportFragmentManager(), "muslim_notification");
                return;
        }
    }
}
