/*
 * Holds the state for a reminder dialog callback: an enabled flag, a position, the owning
 * AiReminderActivity and a request code, all fixed at construction. It declares no methods of its
 * own.
 */
package com.realsil.sdk.bbpro.response;

import com.branorel.smart.base.dialog.BottomRemindDialog;
import com.branorel.smart.ui.device.remind.AiReminderActivity;

public final class AiReminderListener implements BottomRemindDialog.RemindDialogListener {

    public final boolean enabled;

    public final int position;

    public final AiReminderActivity activity;

    public final int requestCode;

    public AiReminderListener(boolean enabled, int position, AiReminderActivity activity, int requestCode) {
        this.enabled = enabled;
        this.position = position;
        this.activity = activity;
        this.requestCode = requestCode;
    }
}
