/*
 * onCreate installs this activity's notifier, registers itself and reads fhrData from the intent
 * before super.onCreate runs, so the record is there before any view work. setContentView then
 * fires onViewChanged, which binds the views, fills the card from fhrData and taps the share icon
 * itself, opening the share dialog at once. Every setContentView overload notifies, so
 * onViewChanged runs again each time. The extra "mFhrData" must be present, because the card reads
 * fhrData without checking for null.
 */
package com.jaldafen.abroadaccuratehealthy.fetalheart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.fhrchart.view.ADFetalHeartChart;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.ui.fetalheart.FetalIntListTypeToken;
import app.ui.fetalheart.FetalRecordListTypeToken;
import app.ui.fetalheart.FetalShareClickListener;
import common.util.DateUtil;

/**
 * Generated subclass of FetalHeartShareActivity. It binds the views, reads the record from the
 * intent, fills the card and opens the share dialog once the layout is set.
 */
public final class FetalHeartShareActivity_ extends FetalHeartShareActivity implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back after super.onCreate so that this activity's notifier
        // does not stay installed for other components.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_fetal_heart_share);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent replaces only fhrData; the card shows the new record after the next view
        // change.
        loadExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        scrollView = (ScrollView) hasViews.internalFindViewById(R.id.mscolview);
        timeText = (TextView) hasViews.internalFindViewById(R.id.tv_textTime);
        timeLongText = (TextView) hasViews.internalFindViewById(R.id.tv_timeLong);
        fhrMaxText = (TextView) hasViews.internalFindViewById(R.id.tv_fhrMax);
        fhrMiniText = (TextView) hasViews.internalFindViewById(R.id.tv_heartMini);
        fhrAverageText = (TextView) hasViews.internalFindViewById(R.id.tv_fhrAverage);
        moveCountText = (TextView) hasViews.internalFindViewById(R.id.tv_count);
        fetalHeartChart = (ADFetalHeartChart) hasViews.internalFindViewById(R.id.aDFetalHeartChart);
        initTitleBar();
        setTitleText(R.string.fhr_share);
        // One listener serves both the title-bar icon and the first share started below.
        FetalShareClickListener shareClickListener = new FetalShareClickListener(this);
        setRightIcon(R.mipmap.nav_ic_share, shareClickListener);
        // Every setContentView notifies again; a showing dialog means the card is already filled.
        if (shareDialog == null || !shareDialog.isShowing()) {
            timeText.setText(DateUtil.formatTime(fhrData.StartTime));
            timeLongText.setText(fhrData.timeLong);
            fhrMaxText.setText(getString(R.string.fhr_max) + " " + fhrData.fhrMax);
            fhrMiniText.setText(getString(R.string.fhr_min) + " " + fhrData.fhrMini);
            fhrAverageText.setText(getString(R.string.fhr_average) + " " + fhrData.fhrAverage);
            moveCountText.setText(getString(R.string.fhr_move_count) + " " + fhrData.fetal_move_count);
            // The trace is a JSON int list kept in the file at FhrFilePath, and the movement marks
            // are a JSON list in fetal_move_time. Both are parsed with the gson instance inherited
            // from the base activity.
            fhrValues = gson.fromJson(DateUtil.readFile(fhrData.FhrFilePath), new FetalIntListTypeToken(this).getType());
            moveRecords = gson.fromJson(fhrData.fetal_move_time, new FetalRecordListTypeToken(this).getType());
            drawChart();
            // Starts the share as if the icon had been tapped, after the chart is drawn.
            shareClickListener.onClick(rightView);
        }
    }

    public final void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        // Without the key, fhrData keeps its earlier value.
        if (extras_ != null && extras_.containsKey("mFhrData")) {
            fhrData = extras_.getParcelable("mFhrData");
        }
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, FetalHeartShareActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an activity can get a result back; any other context starts the screen plainly,
            // and requestCode is ignored.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
