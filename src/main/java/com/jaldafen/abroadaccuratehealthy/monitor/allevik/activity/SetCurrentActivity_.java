/*
 * Binds SetCurrentActivity to its layout through AndroidAnnotations. onCreate loads the plan extra
 * and runs the base onCreate with this class's notifier installed. It then sets the layout, and
 * every setContentView call leads to onViewChanged, which finds the list, builds the adapter from
 * allSteps and hooks the save button. setIntent reloads the extra, and IntentBuilder_ starts the
 * screen.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter.SetCurrentAdapterNew;

import app.monitor.allevik.listener.SetCurrentSaveListener;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of SetCurrentActivity: reads "mDoctorPlanInfoNew" and lists every course step with its strength buttons.
 */
public final class SetCurrentActivity_ extends SetCurrentActivity implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While helper is installed, listeners registered during super.onCreate land on helper.
        // The previous notifier is put back right after.
        OnViewChangedNotifier orig = OnViewChangedNotifier.replaceNotifier(helper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras load before super.onCreate, so planInfo is already set while the base class
        // creates itself.
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(orig);
        // This call comes after the notifier is restored and still reaches onViewChanged, because
        // each setContentView override calls helper.notifyViewChanged itself.
        setContentView(R.layout.activity_set_current);
    }

    private void loadIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // A missing key leaves planInfo as it was, so a replacing intent without the extra
            // keeps the old plan.
            if (extras_.containsKey("mDoctorPlanInfoNew")) {
                planInfo = extras_.getParcelable("mDoctorPlanInfoNew");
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
        loadIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        stageList = (RecyclerView) finder.internalFindViewById(R.id.rv_current);
        setTitleText(R.string.pelvic_floor_set_current);
        stageList.setLayoutManager(new LinearLayoutManager(this));
        // The steps are handed to the adapter once, here. A later change to planInfo through
        // setIntent does not rebuild the list.
        adapter = new SetCurrentAdapterNew(this, allSteps());
        stageList.setAdapter(adapter);
        finder.internalFindViewById(R.id.tv_save).setOnClickListener(new SetCurrentSaveListener(this));
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<SetCurrentActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, SetCurrentActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // From an activity the request code is kept, so a result can come back. From any other
            // context the code is dropped and a plain start is used.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
