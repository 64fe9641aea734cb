/*
 * Holds a HealthyCheckActivity and a boolean for a BottomDeviceHeartRemindValueDialog
 * select-second listener.
 */
package com.realsil.sdk.bbpro.listeners6;

import com.branorel.smart.base.dialog.BottomDeviceHeartRemindValueDialog;
import com.branorel.smart.ui.device.more.HealthyCheckActivity;

public final class HeartRemindSelectListener implements BottomDeviceHeartRemindValueDialog.SelectSecondListener {
    public final HealthyCheckActivity activity;
    public final boolean selectedSecond;

    /**
     * The boolean comes first and the activity second, the reverse of the field order.
     */
    public HeartRemindSelectListener(boolean secondSelected, HealthyCheckActivity activity) {
        this.selectedSecond = secondSelected;
        this.activity = activity;
    }
}
