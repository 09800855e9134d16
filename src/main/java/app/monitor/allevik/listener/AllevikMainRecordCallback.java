/*
 * Result listener for uploading one local record from the main screen. When the server replies
 * with code 0, it sets the record's isUpdate to "1" and writes the record back through the
 * activity's recordDao. Failures only show a toast.
 */
package app.monitor.allevik.listener;

import android.util.Log;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikRecord;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AllevikMainActivity;
import com.jaldafen.bean.Result;

import app.net.subscriber.ResultListener;
import app.ui.toast.ToastUtil;

public class AllevikMainRecordCallback implements ResultListener {
    public final AllevikMainActivity activity;
    public final AllevikRecord record;

    public AllevikMainRecordCallback(AllevikMainActivity activity, AllevikRecord record) {
        this.activity = activity;
        this.record = record;
    }

    @Override // app.net.subscriber.ResultListener
    public void onSuccess(String str, Object obj) {
        Result result = (Result) obj;
        Log.e("@@@@@@", result.toString() + "========");
        // Any non-zero code leaves isUpdate as it was and does not touch the database. The record
        // therefore keeps its earlier flag.
        if (result.code == 0) {
            this.record.isUpdate = "1";
            this.activity.recordDao.update(this.record);
        }
    }

    @Override // app.net.subscriber.ResultListener
    public void onFailure(String str, String str2) {
        ToastUtil.show(str2);
    }
}
