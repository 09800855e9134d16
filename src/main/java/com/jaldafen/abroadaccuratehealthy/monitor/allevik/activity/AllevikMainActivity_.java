package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import c.m.a.i_2;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.base.BaseAtys;

import app.monitor.allevik.listener.AllevikTabClickListener;

import app.text.format.FormatUtils;

import i.a.a.d.c_2;

import org.androidannotations.api.builder.PostActivityStarter;

public final class AllevikMainActivity_ extends AllevikMainActivity implements i.a.a.d.a, i.a.a.d.b_2 {
    public static final int DEFAULT_ZERO;
    public final c_2 lifecycleHelper = new c_2();

    static {
        DEFAULT_ZERO = 0;
    }

    @Override
    public void setContentView(int layoutResId) {
        y().u(layoutResId);
        this.lifecycleHelper.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.lifecycleHelper.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        y().w(view, layoutParams);
        this.lifecycleHelper.a(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Each new intent reloads currentTab from "blueToothStatu". A missing key keeps the old
        // value.
        loadBluetoothStatus();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Make this activity's notifier current while the base class initializes
        c_2 notifier = this.lifecycleHelper;
        c_2 previousNotifier = c_2.b;
        c_2.b = notifier;
        c_2.b(this);
        // currentTab is set before super.onCreate and before showSyncingToast reads it.
        loadBluetoothStatus();
        super.onCreate(bundle);
        c_2.b = previousNotifier;
        setContentView((int) R.layout.activity_allevik_main);
    }

    @Override
    public <T extends View> T i(int id) {
        return (T) y().e(id);
    }

    @Override
    public void o(i.a.a.d.a views) {
        FrameLayout contentLayout = (FrameLayout) views.i(R.id.fl_content);
        this.bottomBar = (LinearLayout) views.i(R.id.ll_belowButton);
        i_2 fragmentManager = (i_2) u();
        c.m.a.a transaction = FormatUtils.beginTransaction(fragmentManager, fragmentManager);
        // Add every fragment once and show only the selected one
        int index = 0;
        while (true) {
            Fragment[] fragmentArr = this.fragments;
            if (index >= fragmentArr.length) {
                break;
            }
            Fragment fragment = fragmentArr[index];
            if (!fragment.P()) {
                // The tag comes from fragmentClassNames at the same index, so that array must be
                // at least as long as fragments. Add happens only when fragment.P() is false.
                transaction.e(R.id.fl_content, fragment, this.fragmentClassNames[index], 1);
            }
            // Only the fragment at pendingCount goes through q. If pendingCount is outside
            // 0..length-1, every fragment goes through m.
            if (index == this.pendingCount) {
                transaction.q(fragment);
            } else {
                transaction.m(fragment);
            }
            index++;
        }
        // All adds and visibility changes are committed together in one transaction.
        transaction.c();
        AllevikTabClickListener allevikTabClickListener = new AllevikTabClickListener(this);
        // One listener instance serves every child of the bottom bar.
        for (int childIndex = 0; childIndex < this.bottomBar.getChildCount(); childIndex++) {
            this.bottomBar.getChildAt(childIndex).setOnClickListener(allevikTabClickListener);
        }
        // This selects the first tab at startup. The bar must have at least one child, or
        // getChildAt(0) returns null and this throws.
        this.bottomBar.getChildAt(0).performClick();
        showSyncingToast();
    }

    @Override
    public void sendStopCommand() {
        i.a.a.b_2.b("", new Runnable() {
            @Override
            public void run() {
                AllevikMainActivity_ activity = AllevikMainActivity_.this;
                // The stop command is sent here directly, not through super.sendStopCommand.
                activity.dataStore.sendCommand(activity.sessionHelper.stopCommand);
            }
        }, 0L);
    }

    @Override
    public void sendTimeSync() {
        // Unlike the other calls, this one passes a non-empty name and 1800L.
        i.a.a.b_2.b("AllevikMainActivity", new Runnable() {
            @Override
            public void run() {
                AllevikMainActivity_.super.sendTimeSync();
            }
        }, 1800L);
    }

    public void showSyncingToast() {
        i.a.a.b_2.b("", new Runnable() {
            @Override
            public void run() {
                AllevikMainActivity_ activity = AllevikMainActivity_.this;
                // currentTab is read when the runnable runs, not when it is handed over.
                if (activity.currentTab == 0) {
                    // runOnUiThread keeps the loading view on the UI thread whichever thread runs
                    // this runnable.
                    activity.runOnUiThread(new BaseAtys.LoadingRunnable(activity, "\u4fe1\u606f\u540c\u6b65\u4e2d"));
                }
            }
        }, 500L);
    }

    public final void loadBluetoothStatus() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("blueToothStatu")) {
            this.currentTab = extras.getInt("blueToothStatu");
        }
    }

    public static class IntentBuilder_ extends i.a.a.c.a<IntentBuilder_> {
        public IntentBuilder_(Context context) {
            super(context, AllevikMainActivity_.class);
        }

        @Override
        public PostActivityStarter b(int requestCode) {
            Context context = this.a;
            if (context instanceof Activity) {
                int compatFlag = c.h.b.b_2.b;
                ((Activity) context).startActivityForResult(this.b, requestCode, null);
            } else {
                context.startActivity(this.b);
            }
            return new PostActivityStarter(this.a);
        }
    }
}
