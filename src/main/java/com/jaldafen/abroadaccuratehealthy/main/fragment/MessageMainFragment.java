/*
 * Shows the message list and reloads it from /rest/mobile/msg on every onResume. When the reply
 * has code 0, the adapter's list is replaced by the server data and unreadCount becomes the sum of
 * the items' unread counts. Any other outcome shows a toast. Every path ends a running
 * pull-to-refresh. loadMessages needs messageAdapter to be set before it runs, which the subclass
 * does in its view callback.
 */
package com.jaldafen.abroadaccuratehealthy.main.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.requestInfo.MessageListInfo;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ErrorView;
import com.jaldafen.base.TopBaseFragment;
import com.jaldafen.bean.ResultList;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import api.ApiService;
import app.message.adapter.MessageListAdapter;
import app.net.subscriber.HttpClientManager;
import app.net.subscriber.ResultListener;
import app.ui.toast.ToastUtil;

import java.util.List;

public class MessageMainFragment extends TopBaseFragment
 {
    public ListView listView;
    public SmartRefreshLayout refreshLayout;
    public FrameLayout contentFrame;
    public ErrorView errorView;
    public MessageListAdapter messageAdapter;
    /**
     * Static, so the version value is shared by all instances.
     */
    public static String appVersion;
    public int unreadCount = 0;
    /**
     * Callback type for passing on an unread count.
     */
    public interface OnCountChangeListener {
        void onCountChanged(int count);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment returns to the foreground.
        loadMessages();
    }

    @Override
    public void onViewCreated(View root, Bundle args) {
        setContentLayout(R.layout.fragment_messagemain);
    }

    public void loadMessages() {
        // Reset first so repeated loads don't add onto old totals. It stays 0 if the load fails.
        unreadCount = 0;
        HttpClientManager.subscribeList(HttpClientManager.getInstance().create2(ApiService.class).getMessageList(), "/rest/mobile/msg", new ResultListener() {
            @Override
            public void onSuccess(String url, Object object) {
                ResultList listData = (ResultList) object;
                if (listData.code == 0) {
                    List<MessageListInfo> data = (List<MessageListInfo>) listData.data;
                    // Clearing before addAll replaces the old entries instead of appending to
                    // them.
                    messageAdapter.messages.clear();
                    messageAdapter.messages.addAll(data);
                    messageAdapter.notifyDataSetChanged();
                    // Example: unread counts of 2, 0 and 3 give an unreadCount of 5.
                    for (int i = 0; i < data.size(); i++) {
                        unreadCount += data.get(i).getUnreadCounts();
                    }
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                } else {
                    ToastUtil.show(listData.msg);
                    // Null-checked because onDestroyView clears refreshLayout.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                }
            }

            @Override
            public void onFailure(String url, String msg) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                Log.e("@@@@@@@@@@22",url);
                ToastUtil.show(msg);
            }
        });
    }
}
