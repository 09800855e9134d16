/*
 * Drives message paging from the refresh layout. Callback a moves to the next page and sets the
 * load direction to "up". Callback b resets to page 1, calls w(true) on the layout and sets the
 * direction to "next". Both callbacks load through the activity's ChatPresenter.
 */
package app.chat.listener;

import com.jaldafen.abroadaccuratehealthy.im.activity.ChatBaseActivity;

import app.chat.presenter.ChatPresenter;

import e.x.a.b.h.i_2;
import e.x.a.b.m.b_2;

public class PullRefreshListener implements b_2 {
    public final ChatBaseActivity activity;

    public PullRefreshListener(ChatBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(i_2 refreshLayout) {
        ChatBaseActivity host = this.activity;
        ChatPresenter presenter = host.chatPresenter;
        presenter.page++;
        presenter.loadMessages();
        host.loadDirection = "up";
    }

    @Override
    public void b(i_2 refreshLayout) {
        ChatBaseActivity host = this.activity;
        host.chatPresenter.page = 1;
        host.refreshLayout.w(true);
        host.chatPresenter.loadMessages();
        host.loadDirection = "next";
    }
}
