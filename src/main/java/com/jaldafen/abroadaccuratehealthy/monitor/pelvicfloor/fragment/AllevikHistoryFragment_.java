/*
 * Binds the views of AllevikHistoryFragment, a screen with two tabs over a ViewPager, through an
 * OnViewChangedNotifier owned by each instance. onCreate registers the fragment on that notifier.
 * onViewCreated sets the layout and host activity itself and then fires the notifier.
 * onViewChanged binds the tabs and the pager, sets the title and the menu icon, installs the pager
 * adapter and page listener, and sets the starting tab state. onDestroyView clears the bound
 * views.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.fragment;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.AllevikMainActivity;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.fragment.AllevikHistoryFragment;

import app.core.module.monitor.pelvicfloor.adapter.HistoryPagerAdapter;
import app.allevik.treatment.listener.HistoryMenuClickListener;
import app.allevik.treatment.listener.HistoryPageChangeListener;
import app.ui.AppStateUtils;

public final class AllevikHistoryFragment_ extends AllevikHistoryFragment implements HasViews, OnViewChangedListener {

    public View rootView;

    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier old$injector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        // Registration goes to the notifier installed by the swap above, so this order must be
        // kept.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(old$injector);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tab and pager references are dropped after the parent tears down its view, so
        // nothing may use them until onViewChanged binds them again.
        this.rootView = null;
        this.leftTabView = null;
        this.rightTabView = null;
        this.viewPager = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(resId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // There is no fallback inflation. A null from super leaves rootView null, and then every
        // internalFindViewById() lookup returns null.
        this.rootView = super.onCreateView(inflater, viewGroup, savedInstanceState);
        return this.rootView;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.leftTabView = ((TextView) finder.internalFindViewById(R.id.tv_history));
        this.rightTabView = ((TextView) finder.internalFindViewById(R.id.tv_report));
        FrameLayout fl_content = (FrameLayout) finder.internalFindViewById(R.id.fl_content);
        this.viewPager = ((ViewPager) finder.internalFindViewById(R.id.viewPager));
        setTitleText(R.string.history_record);
        HistoryMenuClickListener listener = new HistoryMenuClickListener(this);
        setRightIcon(R.mipmap.nav_ic_more, listener);
        // The right view is made visible only when the device model name contains that text or one
        // of the three AppStateUtils checks is true; otherwise its visibility is left as it was.
        if (Build.MODEL.contains("NOH-AH") || AppStateUtils.isSpecialDevice() || AppStateUtils.isSpecialBrand() || AppStateUtils.isSpecialSystem()) {
            rightView.setVisibility(View.VISIBLE);

        }

        // viewPager, leftTabView and rightTabView are used without null checks, so the layout must
        // contain those ids. An offscreen limit of 2 keeps up to two pages on each side of the
        // current one alive.
        viewPager.setOffscreenPageLimit(2);
        // The pages are nested fragments, so the adapter takes the child fragment manager rather
        // than the activity's.
        viewPager.setAdapter(new HistoryPagerAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(new HistoryPageChangeListener(this));
        // The starting state marks the left tab selected and gives the right tab the bg_0095B6
        // text colour; the page-change listener receives this fragment.
        leftTabView.setSelected(true);
        rightTabView.setTextColor(getResources().getColor(R.color.bg_0095B6));
    }


    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super.onViewCreated is not called here. The layout and host activity are set here before
        // viewInjector.notifyViewChanged.
        setContentLayout(R.layout.fragment_pelvicfloorhistory);
        // The cast throws ClassCastException if the host is not an AllevikMainActivity.
        activity = (AllevikMainActivity) getActivity();
        this.viewInjector.notifyViewChanged(this);
    }


}
