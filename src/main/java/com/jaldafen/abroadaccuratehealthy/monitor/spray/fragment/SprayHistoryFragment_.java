/*
 * Binds SprayHistoryFragment's views and starts its first load. onCreate registers this fragment
 * on its own notifier while super.onCreate runs. onCreateView keeps the root view. onViewCreated
 * fires the notifier, and that reaches onViewChanged: it looks up the list and refresh layout,
 * sets the title and the right icon, attaches the adapter and refresh listener, then loads the
 * first page. onDestroyView drops the view references, and the next onViewCreated binds them
 * again.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.spray.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.spray.history.listener.SprayHistoryCountClickListener;
import app.spray.history.listener.SprayHistoryRefreshListener;

import com.jaldafen.abroadaccuratehealthy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SprayHistoryFragment_ extends SprayHistoryFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Each fragment instance has its own notifier, so listeners registered during onCreate don't
     * mix with those of other screens.
     */
    public final OnViewChangedNotifier viewInjectionHelper = new OnViewChangedNotifier();

    public View rootView;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored right after super.onCreate, so the swap only covers
        // this fragment's creation.
        OnViewChangedNotifier previousViewInjectionHelper = OnViewChangedNotifier.replaceNotifier(this.viewInjectionHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjectionHelper);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the root view from the base class so internalFindViewById can search it.
        return rootView = super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view exists or after onDestroyView, so a lookup outside the
        // view's lifetime gives null instead of throwing.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies only after the base onViewCreated has set the content layout, so the ids can be
        // found.
        viewInjectionHelper.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these after the view is destroyed stops the fragment from holding on to views
        // that are gone. The adapter and DAO are kept.
        rootView = null;
        listView = null;
        refreshLayout = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        listView = (ListView) finder.internalFindViewById(R.id.lv_list);
        refreshLayout = (SmartRefreshLayout) finder.internalFindViewById(R.id.mRefreshLayout);
        setTitleText(R.string.history_record);
        setRightIcon(R.mipmap.nav_ic_more, new SprayHistoryCountClickListener(this));
        // The adapter already exists here because onCreate runs before the view is created.
        listView.setAdapter(adapter);
        // One listener object handles both pull-to-refresh and load-more, and it receives this
        // fragment.
        refreshLayout.setOnRefreshLoadMoreListener(new SprayHistoryRefreshListener(this));
        // The first load runs only now, because loadHistory calls methods on refreshLayout.
        loadHistory();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, SprayHistoryFragment> {

        @Override
        public SprayHistoryFragment build() {
            // The builder returns the subclass, so view binding happens, and passes the collected
            // arguments to it.
            SprayHistoryFragment_ fragment_ = new SprayHistoryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
