/*
 * Results come back through PlateauView, as PlateauPresenterImpl shows.
 */
package base.app.health.monitor.api.presenter;

import android.content.Context;

/**
 * Finds the current place (altitude) for the plateau monitor.
 */
public interface PlateauPresenter {
    void startLocation(Context context);
}
