package app.allevik.treatment.listener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import e.x.a.b.h.i_2;

/**
 * Casts target to SmartRefreshLayout, so any other implementation throws ClassCastException when
 * run.
 */
public final class DelayedRefreshCloser implements Runnable {
    public final i_2 target;

    public DelayedRefreshCloser(i_2 target) {
        this.target = target;
    }

    @Override
    public final void run() {
        ((SmartRefreshLayout) target).k();
    }
}
