package com.branorel.smart.base.dialog;

import android.view.View;

class BottomHeightWeightDialog$2 implements View.OnClickListener {
    final BottomHeightWeightDialog owner;
    BottomHeightWeightDialog$2(BottomHeightWeightDialog bottomHeightWeightDialog) {
        this.owner = bottomHeightWeightDialog;
    }

    @Override
    public void onClick(View view) {
        // Closes without calling saveListener. Unit switches have already been reported with a
        // false final flag.
        this.owner.dialog.dismiss();
    }
}
