/*
 * Result listener for the assessment monitor. On success it casts the reply to Result and reads
 * its code, with no other effect. On failure it shows the error text in a toast.
 */
package app.monitor.allevik.listener;

import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AssessMonitorActivity;
import com.jaldafen.bean.Result;

import app.net.subscriber.ResultListener;
import app.ui.toast.ToastUtil;

public class AssessMonitorResultCallback implements ResultListener {
    public AssessMonitorResultCallback(AssessMonitorActivity activity) {
    }

    @Override // app.net.subscriber.ResultListener
    public void onSuccess(String str, Object obj) {
        // Throws ClassCastException if anything other than a Result is delivered.
        int code = ((Result) obj).code;
    }

    @Override // app.net.subscriber.ResultListener
    public void onFailure(String str, String str2) {
        ToastUtil.show(str2);
    }
}
