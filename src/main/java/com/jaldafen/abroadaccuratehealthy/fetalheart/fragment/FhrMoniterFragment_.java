/*
 * Wires the monitor fragment's views and callbacks into the platform lifecycle. During onCreate it
 * makes its own notifier current so it is registered as the listener. onViewCreated fires that
 * notifier, and onViewChanged then looks up every view field, attaches one click listener and
 * starts the timer. onDestroyView drops the root and all bound fields, so lookups return null
 * until a new view exists.
 */
package com.jaldafen.abroadaccuratehealthy.fetalheart.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.view.BangtouView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.ble.core.CountingTimer;
import app.ble.core.TickCallback;

/**
 * Binds the live monitor tab (fragment_fhr_monitors), routes the four buttons to handleClick and
 * starts the one-second counting timer whose tick runs refreshData on the UI thread.
 */
public final class FhrMoniterFragment_ extends FhrMoniterFragment implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so the registration below lands on it, then puts
        // the previous one back once the parent's onCreate is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence. The layout is inflated only when the
        // parent returns null, with attachToRoot false because the fragment machinery adds the
        // view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_fhr_monitors, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root makes internalFindViewById return null, and clearing the fields stops
        // the fragment holding the destroyed view tree.
        contentView_ = null;
        tv_time = null;
        tv_TimerTips = null;
        tv_count = null;
        tv_heartbeat = null;
        tv_unit = null;
        heartbeat_value = null;
        weeksView = null;
        tvwarn = null;
        bangtouView = null;
        iv_move = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so every lookup yields
        // null; onViewChanged checks the click targets for that.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void refreshData() {
        // Whatever thread calls this, the parent's refreshData is posted with no delay and runs on
        // the UI thread, later in its queue.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FhrMoniterFragment_.super.refreshData();
            }
        }, 0L);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.tv_time = ((TextView) hasViews.internalFindViewById(R.id.tv_time));
        this.tv_TimerTips = ((TextView) hasViews.internalFindViewById(R.id.tv_TimerTips));
        this.tv_count = ((TextView) hasViews.internalFindViewById(R.id.tv_count));
        this.tv_heartbeat = ((TextView) hasViews.internalFindViewById(R.id.tv_heartbeat));
        this.tv_unit = ((TextView) hasViews.internalFindViewById(R.id.tv_unit));
        this.heartbeat_value = ((TextView) hasViews.internalFindViewById(R.id.heartbeat_value));
        this.weeksView = ((TextView) hasViews.internalFindViewById(R.id.weeksView));
        this.tvwarn = ((TextView) hasViews.internalFindViewById(R.id.tvwarn));
        this.bangtouView = ((BangtouView) hasViews.internalFindViewById(R.id.bangtouView));
        this.iv_move = ((ImageView) hasViews.internalFindViewById(R.id.iv_move));
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FhrMoniterFragment_.this.handleClick(view);
            }
        };
        // One listener serves all four ids, and handleClick tells them apart by the view passed
        // in. An id missing from the layout is skipped rather than failing.
        int[] clickIds = {R.id.tv_end, R.id.tv_rest, R.id.iv_move, R.id.tv_PregnantWeeks};
        for (int id : clickIds) {
            View view = hasViews.internalFindViewById(id);
            if (view != null) {
                view.setOnClickListener(clickListener);
            }
        }
        // The null check keeps one timer per fragment instance: a recreated view rebinds the
        // fields but does not start a second timer.
        if (countingTimer == null) {
            countingTimer = new CountingTimer();
            countingTimer.listener = new TickCallback() {
                @Override
                public void run() {
                    // Resolves to this class's override, so each tick is moved onto the UI thread.
                    refreshData();
                }
            };
            countingTimer.start();
        }
    }
}
