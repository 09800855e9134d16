/*
 * Result listener for one record uploaded from the monitor screen. A reply with code 0 sets the
 * record's isUpdate to "1" and saves it through the monitor activity's recordDao. A failure shows
 * its message as a toast.
 */
package app.monitor.allevik.listener;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikRecord;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AllevikMonitorActivity;
import com.jaldafen.bean.Result;

import app.net.subscriber.ResultListener;
import app.ui.toast.ToastUtil;

public class AllevikMonitorRecordCallback implements ResultListener {
    public final AllevikMonitorActivity activity;
    public final AllevikRecord record;

    public AllevikMonitorRecordCallback(AllevikMonitorActivity activity, AllevikRecord record) {
        this.activity = activity;
        this.record = record;
    }

    @Override // app.net.subscriber.ResultListener
    public void onSuccess(String str, Object obj) {
        // Only code 0 updates the record. For every other code the local row stays exactly as it
        // was.
        if (((Result) obj).code == 0) {
            this.record.isUpdate = "1";
            this.activity.recordDao.update(this.record);
        }
    }

    @Override // app.net.subscriber.ResultListener
    public void onFailure(String str, String str2) {
        ToastUtil.show(str2);
    }
}
