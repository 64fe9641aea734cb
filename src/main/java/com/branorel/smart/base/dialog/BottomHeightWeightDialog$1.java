package com.branorel.smart.base.dialog;

import com.contrarywind.listener.OnItemSelectedListener;
import com.elvishew.xlog.XLog;

/**
 * Unit wheel: index 0 is metric (cm or kg), index 1 is imperial (Ft-in or lbs).
 */
class BottomHeightWeightDialog$1 implements OnItemSelectedListener {
    final BottomHeightWeightDialog owner;
    BottomHeightWeightDialog$1(BottomHeightWeightDialog bottomHeightWeightDialog) {
        this.owner = bottomHeightWeightDialog;
    }

    @Override
    public void onItemSelected(int i) {
        int i2;
        XLog.d(i);
        // Reselecting the current unit does nothing.
        if (i != this.owner.selectedUnitIndex) {
            this.owner.selectedUnitIndex = i;
            if (i == 0) {
                this.owner.isMetric = true;
                this.owner.currentItems = this.owner.metricItems;
                // The listener sees value before updateWheels converts it, so a weight arrives in
                // the previous unit, flagged with the new unit and a non-final false.
                BottomHeightWeightDialog.DialogSaveClickListener dialogSaveClickListener = this.owner.saveListener;
                if (dialogSaveClickListener != null) {
                    i2 = this.owner.value;
                    dialogSaveClickListener.onSave(i2, true, false);
                }
                this.owner.updateWheels();
                return;
            }
            if (i == 1) {
                this.owner.currentItems = this.owner.imperialItems;
                this.owner.isMetric = false;
                BottomHeightWeightDialog.DialogSaveClickListener dialogSaveClickListener2 = this.owner.saveListener;
                if (dialogSaveClickListener2 != null) {
                    i2 = this.owner.value;
                    dialogSaveClickListener2.onSave(i2, false, false);
                }
                this.owner.updateWheels();
            }
        }
    }
}
