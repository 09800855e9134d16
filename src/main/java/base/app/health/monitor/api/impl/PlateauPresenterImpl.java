/*
 * Reads only the last positions the providers already hold and makes no new location request, so a
 * phone with no recent position reports failure.
 */
package base.app.health.monitor.api.impl;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import base.app.health.monitor.api.presenter.PlateauPresenter;
import base.app.health.monitor.api.presenter.PlateauView;

/**
 * Takes the newest known fix of the system's location providers and hands it to the view.
 */
public class PlateauPresenterImpl implements PlateauPresenter {
    public final PlateauView view;

    public PlateauPresenterImpl(PlateauView view) {
        this.view = view;
    }

    @Override
    public void startLocation(Context context) {
        Location best = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // getProviders(true) lists enabled providers only. The newest position by getTime
            // wins, and on a tie the first one found is kept; for example, readings at 1000 ms and
            // 2000 ms give the second.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException | NullPointerException e) {
            best = null;
        }
        if (best != null) {
            view.onLocationSuccess(best);
        } else {
            view.onLocationFailed(null);
        }
    }
}
