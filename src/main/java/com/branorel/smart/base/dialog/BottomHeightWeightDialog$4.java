package com.branorel.smart.base.dialog;

import com.contrarywind.listener.OnItemSelectedListener;
import com.elvishew.xlog.XLog;

class BottomHeightWeightDialog$4 implements OnItemSelectedListener {
    final BottomHeightWeightDialog owner;
    BottomHeightWeightDialog$4(BottomHeightWeightDialog bottomHeightWeightDialog) {
        this.owner = bottomHeightWeightDialog;
    }

    /**
     * Stores the picked item into value. Height is always stored in cm, weight in the unit of the
     * item list.
     */
    @Override
    public void onItemSelected(int i) {
        String substring;
        String substring2;
        if (this.owner.isFeetInch) {
            if (this.owner.isMetric) {
                this.owner.value = Integer.parseInt((String) this.owner.currentItems.get(i));
            } else {
                // Feet-inch item: feet at index 0, inches after the separator; stored as cm
                String str = (String) this.owner.currentItems.get(i);
                // Feet are one digit at index 0, and inches start at index 2: one digit when the
                // item has 5 chars, two digits when it has 6. Any other length leaves value
                // unchanged.
                if (str.length() == 5) {
                    substring = str.substring(0, 1);
                    substring2 = str.substring(2, 3);
                    XLog.d(((Integer.parseInt(substring) * 12) + Integer.parseInt(substring2)));
                    // Truncates rather than rounds: 5 ft 7 in is 67 * 2.54 = 170.18, stored as 170
                    // cm. 5 ft 11 in is 180.34, stored as 180.
                    this.owner.value = (int) ((Integer.parseInt(substring2) + (Integer.parseInt(substring) * 12)) * 2.54f);
                } else if (str.length() == 6) {
                    substring = str.substring(0, 1);
                    substring2 = str.substring(2, 4);
                    XLog.d(((Integer.parseInt(substring) * 12) + Integer.parseInt(substring2)));
                    this.owner.value = (int) ((Integer.parseInt(substring2) + (Integer.parseInt(substring) * 12)) * 2.54f);
                }
            }
            XLog.d(this.owner.value);
            return;
        }
        this.owner.value = Integer.parseInt((String) this.owner.currentItems.get(i));
    }
}
