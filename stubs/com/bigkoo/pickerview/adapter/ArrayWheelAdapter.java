/* Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: members this app calls only, own code written from the callers. */
package com.bigkoo.pickerview.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> mItems;

    public ArrayWheelAdapter(List<T> items) {
        mItems = items;
    }

    @Override
    public int getItemsCount() { return mItems.size(); }

    /**
     * An index outside the list throws here, unlike the library's adapter, which returns an empty
     * string.
     */
    @Override
    public T getItem(int index) { return mItems.get(index); }
}
