package com.branorel.smart.base.dialog;

import android.view.View;

class BottomListDialog$2 implements View.OnClickListener {
    final BottomListDialog owner;
    BottomListDialog$2(BottomListDialog bottomListDialog) {
        this.owner = bottomListDialog;
    }

    @Override
    public void onClick(View view) {
        // Closes without notifying itemClickListener.
        this.owner.dialog.dismiss();
    }
}
