/*
 * Wheel data read straight from the list passed in, which is stored, not copied.
 */
package com.branorel.smart.base.dialog.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/**
 * The items of a wheel, shown as they are.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    public final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        // An index outside the list, such as -1 or size, gives null instead of throwing.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public int indexOf(T o) {
        return items.indexOf(o);
    }
}
