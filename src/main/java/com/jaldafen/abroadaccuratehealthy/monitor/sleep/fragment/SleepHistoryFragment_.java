/*
 * Looks up the views and wires the title-bar buttons, pager and tab clicks once the fragment's
 * view exists. Six parent methods (dismissSyncDialog, sendNextCommand, sendFinishCommand,
 * saveSleepData, sendStartSyncCommand, refreshReports) are rerouted through UiThreadExecutor, so
 * each runs on the main thread after a fixed delay. View setup runs in order: onCreate registers
 * the listener, onCreateView keeps the root, onViewCreated runs the parent setup and then
 * notifies, and onViewChanged finds the views.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.monitor.sleep.view.SleepReportPagerAdapter;
import app.monitor.sleep.fragment.SleepHistoryFirstTabClick;
import app.monitor.sleep.fragment.SleepHistoryMoreClickListener;
import app.monitor.sleep.fragment.SleepHistoryPageListener;
import app.monitor.sleep.fragment.SleepHistorySecondTabClick;
import app.monitor.sleep.fragment.SleepHistorySyncClickListener;

import com.jaldafen.abroadaccuratehealthy.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SleepHistoryFragment_ extends SleepHistoryFragment
        implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewInjectionHelper = new OnViewChangedNotifier();

    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the listener registration attaches to it, then
        // restores the previous notifier so other instances are not affected.
        OnViewChangedNotifier previousViewInjectionHelper = OnViewChangedNotifier.replaceNotifier(this.viewInjectionHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjectionHelper);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups only work while the
        // view exists.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent runs first so the layout, activity and paths are in place before
        // onViewChanged looks up the views.
        super.onViewCreated(view, savedInstanceState);
        viewInjectionHelper.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references; the activity, dialog and receiver are kept until onDestroy.
        rootView = null;
        dailyReportTab = null;
        sleepReportTab = null;
        viewPager = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        dailyReportTab = (TextView) finder.internalFindViewById(R.id.tv_daily_report);
        sleepReportTab = (TextView) finder.internalFindViewById(R.id.tv_sleep_report);
        FrameLayout view_content = (FrameLayout) finder.internalFindViewById(R.id.fl_content);
        viewPager = (ViewPager) finder.internalFindViewById(R.id.viewPager);
        setTitleText(R.string.history_record);
        setRightIcon(R.mipmap.nav_ic_more, new SleepHistoryMoreClickListener(this));
        setRightSecondButton(R.mipmap.nav_ic_refresh, new SleepHistorySyncClickListener(this));
        // Keeps both report pages alive when off screen.
        viewPager.setOffscreenPageLimit(2);
        reportPagerAdapter = new SleepReportPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(reportPagerAdapter);
        viewPager.addOnPageChangeListener(new SleepHistoryPageListener(this));
        // The daily tab starts selected, matching the pager's first page.
        dailyReportTab.setSelected(true);
        sleepReportTab.setTextColor(getResources().getColor(R.color.bg_0095B6));

        dailyReportTab.setOnClickListener(new SleepHistoryFirstTabClick(this));
        sleepReportTab.setOnClickListener(new SleepHistorySecondTabClick(this));

    }

    @Override
    public void dismissSyncDialog() {
        // Posts the parent's dismiss to the main thread after 100 ms.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SleepHistoryFragment_.super.dismissSyncDialog();
            }
        }, 100);
    }

    @Override
    public void sendNextCommand() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SleepHistoryFragment_.super.sendNextCommand();
            }
        }, 50);
    }

    @Override
    public void sendFinishCommand() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SleepHistoryFragment_.super.sendFinishCommand();
            }
        }, 50);
    }

    @Override
    public void saveSleepData() {
        // Even with a 0 ms delay the save is posted rather than run inline, and the dismiss, next
        // and finish calls it makes are delayed again by their own overrides.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SleepHistoryFragment_.super.saveSleepData();
            }
        }, 0);
    }

    @Override
    public void sendStartSyncCommand() {
        // Runs the start command 1000 ms after the dialog is shown.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SleepHistoryFragment_.super.sendStartSyncCommand();
            }
        }, 1000);
    }

    @Override
    public void refreshReports() {
        // Posts the report refresh to the main thread after 200 ms.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SleepHistoryFragment_.super.refreshReports();
            }
        }, 200);
    }

}
