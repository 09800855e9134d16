/*
 * Extends the pregnancy management screen so that once its layout is attached, its views are
 * looked up and its title bar and day selector are set up. onCreate installs this instance's
 * notifier around the base onCreate. Setting the layout then makes the notifier fire from
 * whichever setContentView overload is used, and onViewChanged binds the fields and initialises
 * the screen. Week selections go back to the base handler on the UI thread, and the nested builder
 * starts the screen with or without a request code.
 */
package com.jaldafen.abroadaccuratehealthy.fetalheart;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.fetalheart.widget.HorizontalDateSelecterView;

import app.ui.fetalheart.PregnancyManageClickListener;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PregnancyManageActivity_ extends PregnancyManageActivity implements HasViews, OnViewChangedListener {
    public final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    public static final int INITIAL_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while super.onCreate runs, so anything registering
        // during it attaches to this instance's notifier. The previous notifier is put back
        // afterwards, so later screens are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so the notifier fires only after the base onCreate has finished,
        // and that in turn triggers onViewChanged.
        setContentView(R.layout.activity_pregnancy_manage);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        // Each overload notifies only after the view is attached, so onViewChanged always sees the
        // new hierarchy, whichever way the content was set.
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onWeekSelected(final int week) {
        // The base handler is posted through UiThreadExecutor with no delay, so it runs on the UI
        // thread whichever thread reports the selection.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PregnancyManageActivity_.super.onWeekSelected(week);
            }
        }, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        hdsv_time = (HorizontalDateSelecterView) hasViews.internalFindViewById(R.id.hdsv_time);
        tv_mom = (TextView) hasViews.internalFindViewById(R.id.tv_mom);
        tv_baby = (TextView) hasViews.internalFindViewById(R.id.tv_baby);
        tv_Days = (TextView) hasViews.internalFindViewById(R.id.tv_Days);
        tv_babybutt = (TextView) hasViews.internalFindViewById(R.id.tv_babybutt);
        tv_weight = (TextView) hasViews.internalFindViewById(R.id.tv_weight);
        tv_babybutt_title = (TextView) hasViews.internalFindViewById(R.id.tv_babybutt_title);
        iv_pictures = (ImageView) hasViews.internalFindViewById(R.id.iv_pictures);
        initTitleBar();
        setTitleText(R.string.fhr_pregnancy_manage);
        setRightIcon(R.mipmap.yunjianbiao, new PregnancyManageClickListener(this));
        // Builds 281 labels for days 0 to 280, each written as weeks plus leftover days. For
        // example, i = 23 gives 23/7 = 3 and 23%7 = 2, so the label is "3周2天". The labels are
        // added before initDaySelector runs.
        for (int i = 0; i <= 280; i++)
            dayLabels.add(i / 7 + "周" + i % 7 + "天");
        initDaySelector();

    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<PregnancyManageActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, PregnancyManageActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (this.context instanceof Activity) {
                Activity activity = (Activity) this.context;
                activity.startActivityForResult(this.intent, requestCode, null);
                return new PostActivityStarter(activity);
            }
            Context context = this.context;
            context.startActivity(this.intent);
            return new PostActivityStarter(this.context);
        }
    }

}
