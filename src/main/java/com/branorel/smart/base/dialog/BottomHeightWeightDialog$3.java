package com.branorel.smart.base.dialog;

import android.view.View;

import com.elvishew.xlog.XLog;

class BottomHeightWeightDialog$3 implements View.OnClickListener {
    final BottomHeightWeightDialog owner;
    BottomHeightWeightDialog$3(BottomHeightWeightDialog bottomHeightWeightDialog) {
        this.owner = bottomHeightWeightDialog;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, confirm neither reports nor closes the dialog.
        if (this.owner.saveListener != null) {
            XLog.d(this.owner.value);
            this.owner.saveListener.onSave(this.owner.value, this.owner.isMetric, true);
            this.owner.dialog.dismiss();
        }
    }
}
