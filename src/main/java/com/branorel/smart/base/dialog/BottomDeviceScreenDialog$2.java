package com.branorel.smart.base.dialog;

import android.view.View;

class BottomDeviceScreenDialog$2 implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        throw null;
    }
}
