package com.jaldafen.abroadaccuratehealthy.monitor.minotix;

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

import app.minotix.ui.listeners.MainTabClickListener;
import app.text.format.FormatUtils;

import i.a.a.d.c_2;

import org.androidannotations.api.builder.PostActivityStarter;

public final class MinoTixMainActivity_
    extends MinoTixMainActivity
    implements i.a.a.d.a, i.a.a.d.b_2
{

    public final c_2 onViewChangedNotifier_ = new c_2();

    /**
     * Extras are read before super.onCreate so isMonitor is already set when the base onCreate
     * runs. The layout is set last because o reads fragments, which stays null until
     * super.onCreate fills it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous static value is restored right after super.onCreate, so the swap covers
        // only this activity's creation.
        c_2 previousNotifier = c_2.b;
        c_2.b = onViewChangedNotifier_;
        c_2.b(this);
        readIntentExtras();
        super.onCreate(savedInstanceState);
        c_2.b = previousNotifier;
        setContentView(R.layout.activity_baby_oxygen_main);
    }

    @Override
    public void o(i.a.a.d.a hasViews) {
        FrameLayout content = (FrameLayout) hasViews.i(R.id.fl_content);
        bottomBar = ((LinearLayout) hasViews.i(R.id.ll_belowButton));
        i_2 fm = (i_2) u();
        c.m.a.a ft = FormatUtils.beginTransaction(fm, fm);
        // fragments and fragmentTags are walked by the same index and must stay aligned.
        for (int i = 0; i < this.fragments.length; i++) {
            Fragment fragment = this.fragments[i];
            if (!fragment.P()) {
                ft.e(R.id.fl_content, fragment, this.fragmentTags[i], 1);
            }
            if (i == this.currentIndex) {
                ft.q(fragment);
            } else {
                ft.m(fragment);
            }
        }
        ft.c();

        MainTabClickListener listener = new MainTabClickListener(this);
        // All tabs share one listener. Clicking tab 0 afterwards puts the screen into its starting
        // tab state.
        for(int i=0;i < this.bottomBar.getChildCount();i++){
            this.bottomBar.getChildAt(i).setOnClickListener(listener);
        }
        this.bottomBar.getChildAt(0).performClick();
    }

    @Override
    public void setContentView(int layoutResID) {
        y().u(layoutResID);
        onViewChangedNotifier_.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        y().w(view, params);
        onViewChangedNotifier_.a(this);
    }

    @Override
    public <T extends View> T i(int id) {
        return y().e(id);
    }

    /**
     * A new intent re-reads extras so isMonitor follows it.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

    public final void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        // When the extras or the key are absent, isMonitor keeps its current value, which starts
        // as false.
        if (extras_!= null) {
            if (extras_.containsKey("isMonitor")) {
                isMonitor = extras_.getBoolean("isMonitor");
            }
        }
    }

    public static class IntentBuilder_
        extends i.a.a.c.a<IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, MinoTixMainActivity_.class);
        }

        /**
         * Only an Activity context passes requestCode on. Any other context starts the activity
         * without a result.
         */
        @Override
        public PostActivityStarter b(int requestCode) {
            if (a instanceof Activity) {
                ((Activity) a).startActivityForResult(b, requestCode, null);
            } else {
                a.startActivity(b);
            }
            return new PostActivityStarter(a);
        }

    }

}
