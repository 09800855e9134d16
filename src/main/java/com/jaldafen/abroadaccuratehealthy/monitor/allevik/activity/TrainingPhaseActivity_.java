/*
 * Gives TrainingPhaseActivity the same wiring as the plain training screen. The plan extra is read
 * before the base onCreate, the training layout is set once the notifier is restored, and
 * onViewChanged binds the strength text, progress bar, title and stop button. Unlike
 * TrainMonitorActivity_, it reads no TestType, and its IntentBuilder_ has no setter for the plan,
 * so the mChooseTreatmentInfo extra must be put on the intent some other way.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of TrainingPhaseActivity: reads "mChooseTreatmentInfo", binds the strength, progress and stop views.
 */
public final class TrainingPhaseActivity_ extends TrainingPhaseActivity implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registrations made during the base onCreate go to helper, which is why the old notifier
        // is put back only after that call.
        OnViewChangedNotifier orig = OnViewChangedNotifier.replaceNotifier(helper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(orig);
        // Uses the same layout as TrainMonitorActivity_, so the view ids looked up in
        // onViewChanged are the same.
        setContentView(R.layout.activity_train_monitor);
    }

    private void loadIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("mChooseTreatmentInfo")) {
                // Without the key, treatmentInfo keeps its previous value, which is null on a
                // first start.
                treatmentInfo = extras_.getParcelable("mChooseTreatmentInfo");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacing intent reloads the plan, but the views and title set earlier are not
        // refreshed.
        loadIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        strengthText = (TextView) finder.internalFindViewById(R.id.tv_value);
        progressBar = (ProgressBar) finder.internalFindViewById(R.id.sbProgress);
        setTitleText(treatmentInfo == null ? "" : treatmentInfo.treatmentName);
        finder.internalFindViewById(R.id.tv_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrainingPhaseActivity_.this.stopTraining();
            }
        });
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<TrainingPhaseActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, TrainingPhaseActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an activity context can pass the request code. Otherwise a plain start is made.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
