package app.page.listener;

import com.jaldafen.abroadaccuratehealthy.main.fragment.MessageMainFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import e.x.a.b.m.b_2;

/**
 * 消息界面刷新加载监听
 */
public class MessageRefreshListener implements b_2 {

    public final MessageMainFragment fragment;

    public MessageRefreshListener(MessageMainFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    //重新加载消息
    public void a(RefreshLayout refreshLayout) {
        fragment.loadMessages();
    }
    @Override
    //2秒后执行RefreshFinishTask
    public void b(RefreshLayout refreshLayout) {
    RefreshFinishTask task=new RefreshFinishTask(refreshLayout);
        refreshLayout.getLayout().postDelayed(task,2000);
    }
}
