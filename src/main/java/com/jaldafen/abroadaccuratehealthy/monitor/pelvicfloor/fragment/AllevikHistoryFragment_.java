package com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.activity.AllevikMainActivity;

import app.core.module.monitor.pelvicfloor.adapter.HistoryPagerAdapter;
import app.allevik.treatment.listener.HistoryMenuClickListener;
import app.allevik.treatment.listener.HistoryPageChangeListener;
import app.ui.AppStateUtils;

/**
 * Binds the two tab labels and the pager onto the parent's fields, then sets up the pager, title
 * and right menu.
 */
public final class AllevikHistoryFragment_ extends AllevikHistoryFragment implements i.a.a.d.a, i.a.a.d.b_2 {

    public View rootView;

    public final i.a.a.d.c_2 viewInjector = new i.a.a.d.c_2();

    @Override
    public void Z(Bundle savedInstanceState) {
        Object injector = this.viewInjector;
        Object old$injector = i.a.a.d.c_2.b;
        i.a.a.d.c_2.b = (i.a.a.d.c_2) injector;
        i.a.a.d.c_2.b(this);
        super.Z(savedInstanceState);
        i.a.a.d.c_2.b = (i.a.a.d.c_2) old$injector;
    }

    @Override
    public void e0() {
        super.e0();
        this.rootView = null;
        this.leftTabView = null;
        this.rightTabView = null;
        this.viewPager = null;
    }

    @Override
    public <T extends View> T i(int resId) {
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(resId);
    }

    @Override
    public View c0(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // There is no fallback inflation. A null from super leaves rootView null, and then every
        // i() lookup returns null.
        this.rootView = super.c0(inflater, viewGroup, savedInstanceState);
        return this.rootView;
    }

    @Override
    public void o(i.a.a.d.a finder) {
        this.leftTabView = ((TextView) finder.i(R.id.tv_history));
        this.rightTabView = ((TextView) finder.i(R.id.tv_report));
        FrameLayout fl_content = (FrameLayout) finder.i(R.id.fl_content);
        this.viewPager = ((ViewPager) finder.i(R.id.viewPager));
        setTitleText(R.string.history_record);
        HistoryMenuClickListener listener = new HistoryMenuClickListener(this);
        setRightIcon(R.mipmap.nav_ic_more, listener);
        // The right menu is forced visible only for these models, devices, brands and systems.
        // Elsewhere its visibility is left unchanged.
        if (Build.MODEL.contains("NOH-AH") || AppStateUtils.isSpecialDevice() || AppStateUtils.isSpecialBrand() || AppStateUtils.isSpecialSystem()) {
            rightView.setVisibility(View.VISIBLE);

        }

        // Keeps two pages on each side of the current one alive instead of the default one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new HistoryPagerAdapter(w()));
        viewPager.b(new HistoryPageChangeListener(this));
        // Initial tab state: the left tab is selected and the right tab is given the bg_0095B6
        // color.
        leftTabView.setSelected(true);
        rightTabView.setTextColor(H().getColor(R.color.bg_0095B6));
    }


    public void t0(View view, Bundle savedInstanceState) {
        // super.t0 is not called here. The layout and host activity are set here before
        // viewInjector.a.
        setContentLayout(R.layout.fragment_pelvicfloorhistory);
        activity = (AllevikMainActivity) t();
        this.viewInjector.a(this);
    }


}
