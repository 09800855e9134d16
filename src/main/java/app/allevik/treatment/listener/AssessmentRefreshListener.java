/*
 * Drives the pull gestures on the assessment list: pulling down asks the fragment to load its
 * reports again, while pulling up fetches nothing and only schedules DelayedRefreshCloser.
 */
package app.allevik.treatment.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.fragment.AllevikAssessmentFragment;

public class AssessmentRefreshListener implements OnRefreshLoadMoreListener {

    public final AllevikAssessmentFragment fragment;

    public AssessmentRefreshListener(AllevikAssessmentFragment fragment) {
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
        refreshLayout.getLayout().postDelayed(new DelayedRefreshCloser(refreshLayout), 2000L);
    }

}
