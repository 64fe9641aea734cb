package com.branorel.smart.base.dialog;

import com.contrarywind.listener.OnItemSelectedListener;

class BottomDeviceScreenDialog$1 implements OnItemSelectedListener {
    @Override // com.contrarywind.listener.OnItemSelectedListener
    public final void onItemSelected(int i) {
        throw null;
    }
}
