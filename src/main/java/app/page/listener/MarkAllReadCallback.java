/*
 * Receives the reply to a mark-all-read request. Code 0 does nothing, while a nonzero code or a
 * failure shows the server or error message as a toast.
 */
package app.page.listener;

import com.jaldafen.abroadaccuratehealthy.main.fragment.MessageMainFragment;
import com.jaldafen.bean.Result;

import app.ui.toast.ToastUtil;
import app.net.subscriber.ResultListener;

/**
 * “全部标记已读”操作的结果回调
 */
public class MarkAllReadCallback implements ResultListener {

    /**
     * The fragment argument is not stored, so this callback never changes the page.
     */
    public MarkAllReadCallback(MessageMainFragment fragment) {

    }

    @Override
    public void onSuccess(String requestUrl, Object obj) {
        Result result = (Result) obj;
        if (result.code != 0){
            ToastUtil.show(result.msg);
        }
    }
    @Override
    public void onFailure(String requestUrl, String errMsg) {
        ToastUtil.show(errMsg);
    }
}
