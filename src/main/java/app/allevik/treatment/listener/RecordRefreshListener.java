/*
 * Applies the assessment list's pull handling to the record fragment. Pull-down calls loadReports
 * again, and pull-up only posts DelayedRefreshCloser2 on the layout view after 2000 ms.
 */
package app.allevik.treatment.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.fragment.AllevikRecordFragment;

public class RecordRefreshListener implements OnRefreshLoadMoreListener {

    public final AllevikRecordFragment fragment;

    public RecordRefreshListener(AllevikRecordFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 重新请求加载数据
        fragment.loadReports();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // 两秒钟后结束刷新状态动画
        refreshLayout.getLayout().postDelayed(new DelayedRefreshCloser2(refreshLayout), 2000L);
    }

}
