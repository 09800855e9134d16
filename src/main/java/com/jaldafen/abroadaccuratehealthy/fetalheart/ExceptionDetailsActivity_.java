/*
 * Subclass in the AndroidAnnotations style that wires up the detail screen. onCreate reads the
 * record from the intent, and the following setContentView triggers onViewChanged. onViewChanged
 * binds every view, sets the title bar and share icon, and fills the start time, duration,
 * maximum, minimum, average and chart from fhrData. Views exist only after setContentView, so any
 * code that touches them must run in onViewChanged or later. IntentBuilder_ launches the screen
 * and asks for a result only when started from an Activity.
 */
package com.jaldafen.abroadaccuratehealthy.fetalheart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ui.fetalheart.IntegerListTypeToken;
import app.ui.fetalheart.ShareDialogClickListener;
import app.ui.fetalheart.UserInfoClickListener;
import app.text.format.FormatUtils;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.fhrchart.view.ErrorFetalHeartChart;

import common.util.DateUtil;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExceptionDetailsActivity_ extends ExceptionDetailsActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is installed, listeners that register (this activity included)
        // attach to onViewChangedNotifier_. The previous notifier is put back after
        // super.onCreate, so other components keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reads the extras before super.onCreate and the layout, so fhrData is already set when
        // onViewChanged dereferences it. An intent without "mFhrData" leaves it null.
        loadFhrData();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_exception_details);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant sends the notification, and that notification is what runs
        // onViewChanged and binds the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // This variant calls the AppCompat delegate directly, then notifies like the other two.
        getDelegate().setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacing intent reloads the record, but views already bound keep their old values
        // until onViewChanged runs again.
        loadFhrData();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textTimeView = ((TextView) hasViews.internalFindViewById(R.id.tv_textTime));
        timeLongView = ((TextView) hasViews.internalFindViewById(R.id.tv_timeLong));
        nameView = ((TextView) hasViews.internalFindViewById(R.id.Tv_Name));
        sexView = ((TextView) hasViews.internalFindViewById(R.id.Tv_Sex));
        weightView = ((TextView) hasViews.internalFindViewById(R.id.Tv_Weight));
        ageView = ((TextView) hasViews.internalFindViewById(R.id.Tv_Age));
        fhrMaxView = ((TextView) hasViews.internalFindViewById(R.id.tv_fhrMax));
        heartMiniView = ((TextView) hasViews.internalFindViewById(R.id.tv_heartMini));
        fhrAverageView = ((TextView) hasViews.internalFindViewById(R.id.tv_fhrAverage));
        heightView = ((TextView) hasViews.internalFindViewById(R.id.Tv_Height));
        fetalHeartChart = ((ErrorFetalHeartChart) hasViews.internalFindViewById(R.id.mFetalHeartChart));
        userInfoImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_userInfo));
        scrollView = ((ScrollView) hasViews.internalFindViewById(R.id.mscolview));
        initTitleBar();
        setTitleText(R.string.fhr_exception_details);
        setRightIcon(R.mipmap.nav_ic_share, new ShareDialogClickListener(this));
        textTimeView.setText(DateUtil.formatTime(fhrData.StartTime));
        timeLongView.setText(fhrData.timeLong);
        FormatUtils.setBuilderText(new StringBuilder(), fhrData.fhrMax, "", fhrMaxView);
        FormatUtils.setBuilderText(new StringBuilder(), fhrData.fhrMini, "", heartMiniView);
        FormatUtils.setBuilderText(new StringBuilder(), fhrData.fhrAverage, "", fhrAverageView);
        // FhrFilePath holds the values as JSON text, which is parsed into an Integer list.
        // requestLayout followed by invalidate makes the chart measure again and redraw with the
        // new list.
        fhrValues = gson.fromJson(fhrData.FhrFilePath, new IntegerListTypeToken(this).getType());
        fetalHeartChart.dataList = fhrValues;
        fetalHeartChart.requestLayout();
        fetalHeartChart.invalidate();
        userInfoImage.setOnClickListener(new UserInfoClickListener(this));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Looks views up through the AppCompat delegate, which manages the content this activity
        // sets.
        return getDelegate().findViewById(id);
    }

    public final void loadFhrData() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("mFhrData")) {
                fhrData = extras_.getParcelable("mFhrData");
            }
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, ExceptionDetailsActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // startActivityForResult needs an Activity. From any other Context the screen starts
            // normally, and no result comes back.
            if (context instanceof Activity) {
                Activity activity = ((Activity) context);
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

    }

}
