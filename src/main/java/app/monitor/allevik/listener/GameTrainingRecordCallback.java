/*
 * Result listener for uploading a game training record. Code 0 sets the record's isUpdate to "1"
 * and saves it through the game activity's recordDao. Failures show their message as a toast.
 */
package app.monitor.allevik.listener;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikRecord;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.GameTrainingActivity;
import com.jaldafen.bean.Result;

import app.net.subscriber.ResultListener;
import app.ui.toast.ToastUtil;

public class GameTrainingRecordCallback implements ResultListener {
    public final GameTrainingActivity activity;
    public final AllevikRecord record;

    public GameTrainingRecordCallback(GameTrainingActivity activity, AllevikRecord record) {
        this.activity = activity;
        this.record = record;
    }

    @Override // app.net.subscriber.ResultListener
    public void onSuccess(String str, Object obj) {
        Result result = (Result) obj;
        // Any other code leaves the local record and its flag unchanged.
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
