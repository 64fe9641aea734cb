package com.realsil.sdk.bbpro.response;

import com.branorel.smart.base.dialog.BottomRemindDialog;
import com.branorel.smart.ui.device.remind.AiReminderActivity;

/**
 * Holds the state captured when the dialog opens; the dialog callbacks use it.
 */
public final class AiReminderListener implements BottomRemindDialog.RemindDialogListener {

    public final boolean editing;

    public final int position;

    public final AiReminderActivity activity;

    public final int reminderType;

    public AiReminderListener(boolean editing, int position, AiReminderActivity activity, int reminderType) {
        this.editing = editing;
        this.position = position;
        this.activity = activity;
        this.reminderType = reminderType;
    }
}
