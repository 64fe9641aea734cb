// Stand-in for com.contrarywind:wheelview (Android-PickerView), which no registry serves here:
// the listener a WheelView tells the item it stopped on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
