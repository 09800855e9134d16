/*
 * When run, finishes the refresh on the held layout.
 */
package app.allevik.treatment.listener;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class DelayedRefreshCloser2 implements Runnable {
    public final RefreshLayout target;

    public DelayedRefreshCloser2(RefreshLayout target) {
        this.target = target;
    }

    /**
     * target must be a SmartRefreshLayout at run time, or the cast throws ClassCastException.
     */
    @Override
    public final void run() {
        ((SmartRefreshLayout) target).finishRefresh();
    }
}
