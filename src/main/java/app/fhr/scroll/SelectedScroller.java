/*
 * Moves the date selector's selection one child to the left and scrolls smoothly over 500 ms to
 * that child's offset. It does nothing when there are no children or when the index is 0 or out of
 * range.
 */
package app.fhr.scroll;

import android.util.Log;

import com.jaldafen.abroadaccuratehealthy.fetalheart.widget.HorizontalDateSelecterView;

public class SelectedScroller implements Runnable {

    public final HorizontalDateSelecterView hostView;

    public SelectedScroller(HorizontalDateSelecterView hostView) {
        this.hostView = hostView;
    }

    @Override
    public void run() {
        int selectIndex = hostView.selectChildIndex;
        int childCount = hostView.getChildCount();
        if (childCount == 0 || selectIndex < 1 || selectIndex > childCount - 1)
            return;
        hostView.selectChildIndex = selectIndex - 1;
        // Example: index 3 becomes 2; with itemWidth 100 and scrollX 250, dx is 200 - 250 = -50.
        int dx = hostView.selectChildIndex * hostView.itemWidth - hostView.getScrollX();
        hostView.autoScrolling = true;
        Log.d("Dana", " 需要滑动dx:" + dx + "  getScrollX()" + hostView.getScrollX() + "mSelectChildIndex:" + hostView.selectChildIndex + "mChildWidth:" + hostView.childWidth);
        hostView.scroller.startScroll(hostView.getScrollX(), 0, dx, 0, 500);
        hostView.invalidate();
    }
}
