package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.monitor.handlers.ZenleRenTabClickListener;

import c.m.a.i_2;

import com.jaldafen.abroadaccuratehealthy.R;

import i.a.a.d.c_2;

import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Subclass that reads intent extras, sets the layout and binds views for ZenleRenMainActivity.
 */
public final class ZenleRenMainActivity_ extends ZenleRenMainActivity
        implements i.a.a.d.a, i.a.a.d.b_2 {

    public static final int DEFAULT_FLAG = 0;
    public final c_2 viewChangedNotifier = new c_2();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        c_2 previousNotifier = c_2.b;
        c_2.b = viewChangedNotifier;
        c_2.b(this);
        // Runs before super.onCreate so that monitorMode is already set when the base onCreate
        // runs.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        c_2.b = previousNotifier;
        setContentView(R.layout.activity_high_oxygen_main);
    }

    @Override
    public void setContentView(int layoutResID) {
        y().u(layoutResID);
        viewChangedNotifier.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        y().w(view, params);
        viewChangedNotifier.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.a(this);
    }

    @Override
    public <T extends View> T i(int id) {
        return y().e(id);
    }

    /**
     * Uses the fragments array built in the base onCreate. Each entry goes to fl_content under its
     * tag from fragmentTags.
     */
    @Override
    public void o(i.a.a.d.a viewFinder) {
        FrameLayout fl_content = viewFinder.i(R.id.fl_content);
        bottomLayout = viewFinder.i(R.id.ll_belowButton);
        i_2 supportFragmentManager = (i_2) u();
        c.m.a.a ft = new c.m.a.a(supportFragmentManager);
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            if (!fragment.P()) {
                ft.e(R.id.fl_content,fragment, fragmentTags[i], 1);
            }
            // Only the fragment at currentIndex is passed to q; all others are passed to m.
            if (i == currentIndex) {
                ft.q(fragment);
            } else {
                ft.m(fragment);
            }
        }
        ft.c();
        // One listener is shared by every child of the bottom bar.
        ZenleRenTabClickListener tabClickListener = new ZenleRenTabClickListener(this);
        for (int i = 0; i < bottomLayout.getChildCount(); i++) {
            bottomLayout.getChildAt(i).setOnClickListener(tabClickListener);
        }
        // The first tab is selected at start through the same click path a user tap takes.
        bottomLayout.getChildAt(0).performClick();

    }

    public static class IntentBuilder_ extends i.a.a.c.a<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, ZenleRenMainActivity_.class);
        }

        /**
         * The key must match the one read in readIntentExtras.
         */
        public IntentBuilder_ setMonitor(boolean monitor) {
            b.putExtra("isMonitor", monitor);
            return this;
        }

        @Override
        public PostActivityStarter b(int requestCode) {
            if (a instanceof Activity) {
                Activity activity = (Activity) a;
                activity.startActivityForResult(b, requestCode, null);
            } else {
                a.startActivity(b);
            }
            return new PostActivityStarter(a);
        }

    }

    /**
     * With no extras, or no "isMonitor" key, monitorMode keeps its current value, which is false
     * by default.
     */
    public final void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ == null) {
            return ;
        }
        if (extras_.containsKey("isMonitor")) {
            monitorMode = extras_.getBoolean("isMonitor");
        }
    }

    /**
     * The extras are read again so monitorMode follows the newest intent.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }
}
