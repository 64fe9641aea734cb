package com.branorel.smart.base.dialog;

import com.branorel.smart.base.dialog.adapter.EasyAdapter;

class BottomListDialog$1 implements EasyAdapter.OnItemSingleSelectListener {
    final BottomListDialog owner;
    BottomListDialog$1(BottomListDialog bottomListDialog) {
        this.owner = bottomListDialog;
    }

    @Override
    public void onItemSingleSelect(int i) {
        // The caller's listener runs before the refresh, so selected flags it changes are drawn
        // before the dialog closes.
        if (this.owner.itemClickListener != null) {
            this.owner.itemClickListener.onItemClick(i);
        }
        this.owner.adapter.notifyDataSetChanged();
        this.owner.dialog.dismiss();
    }
}
