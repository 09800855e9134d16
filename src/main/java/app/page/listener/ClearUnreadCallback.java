/*
 * Handles the reply to a clear-unread request for FindFragment. A code of 0 zeroes the unread
 * count, and any other code or a network failure only shows a toast.
 */
package app.page.listener;

import com.jaldafen.abroadaccuratehealthy.main.fragment.FindFragment;
import com.jaldafen.bean.Result;

import app.ui.toast.ToastUtil;
import app.net.subscriber.ResultListener;

/**
 * 清除未读消息的结果回调
 */
public class ClearUnreadCallback implements ResultListener {
    public final FindFragment fragment;

    public ClearUnreadCallback(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String requestUrl, Object obj) {
        Result result = (Result) obj;
        if (result.code == 0) {
            if (fragment.messageCountListener != null) {
                // The count listener is optional and checked for null, but the fragment's own
                // badge is set to 0 either way.
                fragment.messageCountListener.onCountChanged(0);
            }
            fragment.setMessageNumber(0);
        } else {
            ToastUtil.show(result.msg);
        }
    }

    @Override
    public void onFailure(String requestUrl, String errMsg) {
        ToastUtil.show(errMsg);
    }
}
