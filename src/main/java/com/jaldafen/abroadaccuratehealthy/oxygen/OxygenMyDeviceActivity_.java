/*
 * Binds the device list and content frame for OxygenMyDeviceActivity and then calls its initViews,
 * using the same notifier handoff as the exception details screen. The parent onCreate runs with
 * this class's notifier in place, and setting the layout afterwards fires onViewChanged. It also
 * routes refreshDeviceList through UiThreadExecutor and offers an IntentBuilder_ to start the
 * screen.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.jaldafen.abroadaccuratehealthy.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OxygenMyDeviceActivity_ extends OxygenMyDeviceActivity
    implements HasViews, OnViewChangedListener
{

    public static final int NONE = 0;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent registers its broadcast receiver during super.onCreate, and the previous
        // notifier is restored once that returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so views are bound and initViews runs only after
        // the DAO and the receiver exist.
        setContentView(R.layout.activity_oxygen_my_device);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        deviceListView = ((ListView) hasViews.internalFindViewById(R.id.lv_deviceList));
        contentLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_content));
        // initViews needs both fields above to be non-null.
        initViews();
    }

    // Runs the list refresh on the UI thread
    @Override
    public void refreshDeviceList() {
        // Broadcasts and onResume both reach the parent body through this task with zero delay, so
        // the adapter and views are updated on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OxygenMyDeviceActivity_.super.refreshDeviceList();
            }
        }, 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, OxygenMyDeviceActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // As in the other builder, only an Activity context receives the request code.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

    }

}
