/*
 * PlateauPresenterImpl calls exactly one of the two location methods for each startLocation.
 */
package base.app.health.monitor.api.presenter;

import android.location.Location;

import com.jaldafen.abroadaccuratehealthy.main.db.bean.ZenleRenData;

/**
 * What the plateau presenter reports back: the place found (or not) and a record uploaded.
 */
public interface PlateauView {
    void onLocationSuccess(Location location);

    /**
     * PlateauPresenterImpl passes null here.
     */
    void onLocationFailed(Location location);

    void onUploadSuccess(ZenleRenData data);
}
