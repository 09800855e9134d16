/*
 * Network result listener for the main screen. On success it logs the reply's text under the tag
 * "@@@@@@", prefixed with "===". On failure it shows the failure message as a toast.
 */
package app.monitor.allevik.listener;

import android.util.Log;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AllevikMainActivity;
import com.jaldafen.bean.Result;

import app.net.subscriber.ResultListener;
import app.ui.toast.ToastUtil;
import app.text.format.FormatUtils;

public class AllevikMainLogCallback implements ResultListener {
    public AllevikMainLogCallback(AllevikMainActivity activity) {
    }

    @Override // app.net.subscriber.ResultListener
    public void onSuccess(String str, Object obj) {
        // Throws ClassCastException if the delivered object is not a Result.
        Result result = (Result) obj;
        Log.e("@@@@@@", FormatUtils.newBuilderFrom("===").append(result.toString()).toString());
    }

    @Override // app.net.subscriber.ResultListener
    public void onFailure(String str, String str2) {
        ToastUtil.show(str2);
    }
}
