/* Stand-in for WheelView (com.contrarywind), which no registry serves: members called here only, own code written from the callers. */
package com.contrarywind.adapter;

/** The items a wheel shows. */
public interface WheelAdapter<T> {
    /**
     * This stub declares no indexOf(Object), unlike the library's WheelAdapter, which has it.
     */
    int getItemsCount();

    T getItem(int index);
}
