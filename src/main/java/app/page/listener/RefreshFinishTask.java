/*
 * Runnable posted on a refresh layout that stops both the refresh indicator and the load-more
 * indicator.
 */
package app.page.listener;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 在刷新布局上延时执行的任务
 */
public final class RefreshFinishTask implements Runnable {
    /**
     * This must be a SmartRefreshLayout, because run casts it and would otherwise throw
     * ClassCastException.
     */
    public final RefreshLayout refreshLayout;

    public RefreshFinishTask(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final void run() {
        ((SmartRefreshLayout) refreshLayout).finishRefresh();
        ((SmartRefreshLayout) refreshLayout).finishLoadMore();
    }
}
