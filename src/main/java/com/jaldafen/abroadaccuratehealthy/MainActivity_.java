package com.jaldafen.abroadaccuratehealthy;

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

import app.text.format.FormatUtils;
import app.ui.listeners.MainTabClickListener;

import i.a.a.c.ActivityIntentBuilder;
import i.a.a.d.c_2;

import org.androidannotations.api.builder.PostActivityStarter;

public final class MainActivity_ extends MainActivity
        implements i.a.a.d.a, i.a.a.d.b_2 {

    public static final int INITIAL_CODE = 0;

    public final c_2 onViewChangedNotifier_ = new c_2();

    public final void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("deviceName")) {
                this.deviceName = ((String) extras_.getString("deviceName"));
            }
            if (extras_.containsKey("From")) {
                this.fromSource = extras_.getInt("From");
            }
            if (extras_.containsKey("isMonitor")) {
                boolean isMonitor = extras_.getBoolean("isMonitor");
            }
            if (extras_.containsKey("blueToothStatu")) {
                int blueToothStatu = extras_.getInt("blueToothStatu");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 临时替换视图通知器，使本页面的视图回调被注册
        c_2 previousNotifier = c_2.b;
        c_2.b = onViewChangedNotifier_;
        c_2.b(this);
        readIntentExtras();
        super.onCreate(savedInstanceState);
        c_2.b = previousNotifier;
        setContentView(R.layout.activity_main);
    }

    @Override
    public void setContentView(int layoutResID) {
        y().u(layoutResID);
        onViewChangedNotifier_.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        y().w(view, params);
        onViewChangedNotifier_.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.a(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

    @Override
    public <T extends View> T i(int id) {
        return y().e(id);
    }

    @Override
    public void o(i.a.a.d.a hasViews) {
        FrameLayout contentLayout = (FrameLayout) hasViews.i(R.id.fl_content);
        bottomBar = (LinearLayout) hasViews.i(R.id.ll_belowButton);
        i_2 fm = (i_2) u();
        c.m.a.a ft = FormatUtils.createCompositeEntry(fm, fm);
        for (int index = 0; index < fragments.length; index++) {
            Fragment frag = fragments[index];
            if (!frag.P()) {
                ft.e(R.id.fl_content, frag, fragmentTags[index], 1);
            }

            if (index == currentTab) {
                ft.q(frag);
            } else {
                ft.m(frag);
            }
        }
        ft.c();
        MainTabClickListener tabClickListener = new MainTabClickListener(MainActivity_.this);
        for (int index = 0; index < bottomBar.getChildCount(); index++) {
            bottomBar.getChildAt(index).setOnClickListener(tabClickListener);
        }
        bottomBar.getChildAt(0).performClick();
        if (0 == fromSource) {
            switchTab(1);
        }
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (a instanceof Activity) {
                ((Activity) a).startActivityForResult(this.b, requestCode, null);
            } else {
                a.startActivity(this.b);
            }
            return new PostActivityStarter(a);
        }

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        public IntentBuilder_ withFrom(int from) {
            this.b.putExtra("From", from);
            return this;
        }

    }

}
