/*
 * Binds the activity_welding layout to the fields of WeldingActivity, wires its two buttons, and
 * supplies an intent builder for launching it. Binding runs through a notifier: onCreate registers
 * this activity as listener, and each setContentView variant calls notifyViewChanged, which calls
 * onViewChanged to look the views up, so the fields are set only once content is set.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeldingActivity_ extends WeldingActivity implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier bindingHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration during super.onCreate must land on this activity's own notifier, so it is
        // swapped in and the previous one restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(bindingHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_welding);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindingHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindingHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        bindingHelper.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        sendButton = (Button) finder.internalFindViewById(R.id.btSend);
        progressView = (TextView) finder.internalFindViewById(R.id.tv_Progress);
        View startView = finder.internalFindViewById(R.id.bt_send);
        // Views missing from the layout come back null and get no click handler.
        if (sendButton != null) {
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All position counters are zeroed before startTreatment, because it reads
                    // stageIndex and detailIndex to choose the first detail to send, and leftover
                    // bounds from an earlier run would skew the progress.
                    WeldingActivity_.this.roundIndex = 0;
                    WeldingActivity_.this.stageIndex = 0;
                    WeldingActivity_.this.detailIndex = 0;
                    WeldingActivity_.this.stageCount = 0;
                    WeldingActivity_.this.detailCount = 0;
                    WeldingActivity_.this.startTreatment();
                }
            });
        }
        if (startView != null) {
            startView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WeldingActivity_.this.start();
                }
            });
        }
        initTitleBar();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context) {
            super(context, WeldingActivity_.class);
        }

    }

}
