/*
 * Opens the screen that matches a tapped message row, chosen by the row's type string. A system
 * notice starts the system message activity and also asks the server to mark all messages read.
 * Video and news rows open the shared web activity with a page URL that carries the user token and
 * the app version. Any other type does nothing.
 */
package app.page.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaldafen.abroadaccuratehealthy.CommonWebActivity;
import com.jaldafen.abroadaccuratehealthy.im.activity.SysMsgActivity_;
import com.jaldafen.abroadaccuratehealthy.main.db.requestInfo.MessageListInfo;
import com.jaldafen.abroadaccuratehealthy.main.fragment.MessageMainFragment;

import app.session.UserSession;
import app.net.subscriber.HttpClientManager;
import api.ApiService;

/**
 * 消息Item的点击事件
 */
public class MessageItemClickListener implements AdapterView.OnItemClickListener {

    public final MessageMainFragment fragment;

    public MessageItemClickListener(MessageMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adp, View view, int idx, long idy) {
        Intent intent;
        // The adapter item at the tapped position is cast to MessageListInfo, and getType() must
        // not be null because equals is called on it.
        MessageListInfo item = (MessageListInfo) adp.getItemAtPosition(idx);
        if (item.getType().equals("sysNotice")) {//系统消息，标记为已读
            new SysMsgActivity_.IntentBuilder_(fragment.getActivity()).start();
            // The mark-read request is sent right after the activity start without waiting for it.
            // Its reply goes to MarkAllReadCallback, which only toasts errors.
            HttpClientManager.subscribeResult(HttpClientManager.getInstance().create2(ApiService.class).setAllMsgHasRead(),
                    "/rest/mobile/msg/setAllMsgHasRead", new MarkAllReadCallback(fragment));
        } else if (item.getType().equals("VIDEO")) {//科普视频
            intent = new Intent(fragment.getActivity(), CommonWebActivity.class);
            // The token and the static app version are joined into the query string as they are.
            // Only the page path differs from the news branch.
            String VideoUrl = "https://api.sample-clinic.example/html/video.html?token=" +
                    UserSession.getInstance().getToken() + "&version=" + MessageMainFragment.appVersion;
            intent.putExtra("extra_info", VideoUrl);
            intent.putExtra("extra_title", "科普视频");
            fragment.getActivity().startActivity(intent);
        } else if (item.getType().equals("NEWS")) {//常见问题
            intent = new Intent(fragment.getActivity(), CommonWebActivity.class);
            String NewsUrl = "https://api.sample-clinic.example/html/news.html?token=" +
                    UserSession.getInstance().getToken() + "&version=" + MessageMainFragment.appVersion;
            intent.putExtra("extra_info", NewsUrl);
            intent.putExtra("extra_title", "常见问题");
            fragment.getActivity().startActivity(intent);
        }
    }
}
