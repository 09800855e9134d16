/*
 * Connects the message page's refresh layout to the fragment. A pull down reloads the messages,
 * while a pull up loads nothing and only stops the spinner after a delay.
 */
package app.page.listener;

import com.jaldafen.abroadaccuratehealthy.main.fragment.MessageMainFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 消息界面刷新加载监听
 */
public class MessageRefreshListener implements OnRefreshLoadMoreListener {

    public final MessageMainFragment fragment;

    public MessageRefreshListener(MessageMainFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    //重新加载消息
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.loadMessages();
    }
    @Override
    //2秒后执行RefreshFinishTask
    public void onLoadMore(RefreshLayout refreshLayout) {
    RefreshFinishTask task=new RefreshFinishTask(refreshLayout);
        // The task is posted on the layout's view and runs after 2000 ms, finishing both the
        // refresh and the load-more animations.
        refreshLayout.getLayout().postDelayed(task,2000);
    }
}
