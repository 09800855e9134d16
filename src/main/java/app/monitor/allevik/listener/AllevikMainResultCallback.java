/*
 * Result listener for the main screen. On success it casts the reply to Result and reads its code,
 * with no other effect. On failure it shows the error message in a toast.
 */
package app.monitor.allevik.listener;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AllevikMainActivity;
import com.jaldafen.bean.Result;

import app.net.subscriber.ResultListener;
import app.ui.toast.ToastUtil;

public class AllevikMainResultCallback implements ResultListener {
    public AllevikMainResultCallback(AllevikMainActivity activity) {
    }

    @Override // app.net.subscriber.ResultListener
    public void onSuccess(String str, Object obj) {
        // The cast still throws ClassCastException if the object delivered is not a Result.
        int code = ((Result) obj).code;
    }

    @Override // app.net.subscriber.ResultListener
    public void onFailure(String str, String str2) {
        ToastUtil.show(str2);
    }
}
