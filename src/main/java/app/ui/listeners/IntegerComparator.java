/*
 * Sorts Integer values in ascending order; an argument that is not an Integer throws
 * ClassCastException, and a null one throws NullPointerException.
 */
package app.ui.listeners;

import com.jaldafen.abroadaccuratehealthy.CommonWebActivity;

import java.util.Comparator;

public class IntegerComparator implements Comparator {
    public IntegerComparator(CommonWebActivity commonWebActivity) {
    }

    @Override
    public int compare(Object item_1, Object item_2) {
        return ((Integer) item_1).compareTo(((Integer) item_2));
    }
}
