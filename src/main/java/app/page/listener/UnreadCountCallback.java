/*
 * Handles the reply to an unread-count request for FindFragment. It adds getUnreadCounts from
 * every returned entry into the fragment's currentPage, then passes that total to the count
 * listener and the badge. Nothing is done when the listener is null, and failures stay silent.
 */
package app.page.listener;

import com.jaldafen.abroadaccuratehealthy.main.db.requestInfo.MessageListInfo;
import com.jaldafen.abroadaccuratehealthy.main.fragment.FindFragment;
import com.jaldafen.bean.ResultList;

import app.ui.toast.ToastUtil;
import app.net.subscriber.ResultListener;

import java.util.List;

/**
 * 未读消息数量的加载结果回调
 */
public class UnreadCountCallback implements ResultListener {
    public final FindFragment fragment;

    public UnreadCountCallback(FindFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(String requestUrl, Object obj) {
        ResultList resultList = (ResultList) obj;
        // Any exception, such as a null data list or a bad cast, is swallowed. currentPage then
        // keeps whatever was already added to it.
        try {
            if (fragment.messageCountListener != null) {
                if (resultList.code == 0) {
                    List<MessageListInfo> infoList = (List<MessageListInfo>) resultList.data;
                    for (int i = 0; i < infoList.size(); i++) {
                        // The field is not reset before the loop, so the total builds on its
                        // earlier value. For example, a start of 2 with entries of 3 and 4 gives
                        // 9.
                        fragment.currentPage += infoList.get(i).getUnreadCounts();//获取未读消息总数
                    }
                    fragment.messageCountListener.onCountChanged(fragment.currentPage);
                    fragment.setMessageNumber(fragment.currentPage);
                } else {
                    ToastUtil.show(resultList.msg);
                }
            }
        } catch (Exception e) {
            // 忽略异常
        }
    }

    @Override
    public void onFailure(String requestUrl, String errMsg) {
        // 失败时不提示
    }
}
