/*
 * Sets up the reconnection screen as a subclass of ReconnectionActivity. onCreate sets the layout
 * after the base onCreate, and through helper this runs onViewChanged. onViewChanged binds the
 * device list to a new adapter, wires item taps and the exit, and finally asks for the location
 * permission, which PermissionGrantCallback handles.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hjq.permissions.XXPermissions;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter.AllevikDeviceAdapter;

import app.monitor.allevik.listener.DeviceItemClickListener;
import app.monitor.allevik.listener.PermissionGrantCallback;
import app.monitor.allevik.listener.ReconnectionExitListener;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of ReconnectionActivity: binds the device list and the exit, asks for the Bluetooth permissions and scans.
 */
public final class ReconnectionActivity_ extends ReconnectionActivity implements HasViews, OnViewChangedListener {

    /**
     * Collects this instance's view-change listeners; each setContentView overload notifies it.
     */
    public final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // helper is the current notifier only while the base onCreate runs; the original is
        // restored right after.
        OnViewChangedNotifier orig = OnViewChangedNotifier.replaceNotifier(helper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(orig);
        // This screen reads no intent extras. Setting the layout is what leads to onViewChanged.
        setContentView(R.layout.activity_reconnection);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Views are looked up through the activity's delegate.
        return getDelegate().findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the views exist when onViewChanged looks them
        // up.
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        helper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        ListView deviceList = (ListView) finder.internalFindViewById(R.id.lv_devices);
        setTitleText(R.string.bluetooth_please_connection);
        // deviceAdapter is set here, before the permission request below, and leScanCallback
        // writes found devices into this adapter.
        deviceAdapter = new AllevikDeviceAdapter(this);
        deviceList.setAdapter(deviceAdapter);
        // Taps on a listed device go to DeviceItemClickListener with this activity.
        deviceList.setOnItemClickListener(new DeviceItemClickListener(this));
        finder.internalFindViewById(R.id.tv_exit).setOnClickListener(new ReconnectionExitListener(this));
        // Requested last, after the list and the exit are ready; the result goes to
        // PermissionGrantCallback with this activity.
        XXPermissions.with(this).permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .request(new PermissionGrantCallback(this));
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<ReconnectionActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, ReconnectionActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // From an Activity the request code is kept; from any other Context the intent starts
            // plainly and requestCode is ignored.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
