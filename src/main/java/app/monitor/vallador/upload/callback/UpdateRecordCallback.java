/*
 * Last step of the upload chain. When the measure upload returns code 0, it marks the local record
 * as uploaded, stores the id the server returned, and saves the record through the service's DAO.
 */
package app.monitor.vallador.upload.callback;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.VallaDorData;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperVallaDorData;
import com.jaldafen.abroadaccuratehealthy.monitor.vallador.serice.UploadVallaDorService;
import com.jaldafen.bean.Result;

import app.net.subscriber.ResultListener;

import java.sql.SQLException;
import java.util.Map;

public class UpdateRecordCallback implements ResultListener {
    public final VallaDorData data;
    public final UploadVallaDorService service;

    public UpdateRecordCallback(UploadVallaDorService service, VallaDorData data) {
        this.service = service;
        this.data = data;
    }

    @Override
    public void onSuccess(String tag, Object data) {
        Result result = (Result) data;
        if (result.code == 0) {
            Map<?, Integer> map = (Map<?, Integer>) result.data;
            this.data.isUpdate = "1";
            // Each value overwrites delete_id, so only the last value the map yields is kept. An
            // empty map leaves delete_id unchanged, yet isUpdate is still set to "1".
            for (Integer value : map.values()) {
                this.data.delete_id = value;
            }
            DaoHelperVallaDorData dao = service.dao;
            try {
                dao.dao.update(this.data);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String tag, String error) {

    }
}
