// Stand-in for com.contrarywind:wheelview (Android-PickerView), which no registry serves here:
// an item that gives the text a WheelView shows for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
