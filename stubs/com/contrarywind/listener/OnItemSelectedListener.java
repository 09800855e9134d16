/* Stand-in for WheelView (com.contrarywind), which no registry serves: members called here only, own code written from the callers. */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
