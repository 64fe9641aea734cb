package com.branorel.smart.base.dialog.adapter;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;
import java.util.Map;

/**
 * The months of a wheel ("01".."12" or 1..12), each shown by its name (names: month number to
 * name); a month with no name shows as it is.
 */
public class MonthArrayWheelAdapter extends ArrayWheelAdapter<Object> {
    public final Map names;

    public MonthArrayWheelAdapter(List items, Map names) {
        super(items);
        this.names = names;
    }

    @Override
    public Object getItem(int index) {
        final Object month = super.getItem(index);
        if (month == null) return null;
        Object name = null;
        try {
            name = names.get(Integer.parseInt(month.toString().trim()));
        } catch (NumberFormatException ignored) {
        }
        if (name == null) return month;
        final String text = name.toString();
        return (IPickerViewData) () -> text;
    }
}
