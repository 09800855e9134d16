/*
 * Subclass of CategoriesFragment that binds its views and arguments once the view exists, then
 * starts the first load. onCreate registers the fragment with its own OnViewChangedNotifier.
 * onViewCreated fires that notifier, which calls onViewChanged: it looks up refreshLayout and
 * listView, reads categoriesInfo from the "dataid" argument, attaches a new adapter and listeners,
 * and calls loadData. loadData goes through UiThreadExecutor to the inherited network request.
 * onDestroyView clears the view fields, so later callbacks and lookups see null.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter.CategoriesAdapter;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.CategoriesInfo;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.allevik.treatment.listener.CategoriesRefreshListener;
import app.allevik.treatment.listener.ContentItemClickListener;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("all")
public final class CategoriesFragment_ extends CategoriesFragment implements HasViews, org.androidannotations.api.view.OnViewChangedListener {

    public View rootView;
    /**
     * Holds the listeners registered during onCreate; calling notifyViewChanged on it reaches this
     * fragment's onViewChanged.
     */
    public final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public static final int DEFAULT_ARG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // register this fragment with its own notifier while the superclass is created
        OnViewChangedNotifier helperPrevious_ = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Restores the notifier that was active before, so registrations made outside this
        // onCreate do not land in annotationHelper.
        OnViewChangedNotifier.replaceNotifier(helperPrevious_);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in rootView so internalFindViewById can search it.
        rootView = inflater.inflate(R.layout.fragment_categories, container, false);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_categories, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the destroyed view is not held. internalFindViewById() returns null from then
        // on.
        rootView = null;
        refreshLayout = null;
        listView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The view parameter is ignored; the lookups go through rootView, which was set in
        // onCreateView.
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        refreshLayout = (SmartRefreshLayout) viewFinder.internalFindViewById(R.id.mRefreshLayout);
        listView = (ListView) viewFinder.internalFindViewById(R.id.mlist);
        // The arguments bundle must hold a Parcelable under "dataid"; with no arguments this
        // throws NullPointerException before the list is set up.
        categoriesInfo = (CategoriesInfo) getArguments().getParcelable("dataid");
        adapter = new CategoriesAdapter(getActivity());
        listView.setAdapter(adapter);
        MaterialHeader header = (MaterialHeader) refreshLayout.getRefreshHeader();
        refreshLayout.setNestedScrollingEnabled(true);
        // Each new view starts with refresh and load-more on, while the base class turns load-more
        // off after a short page.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // One listener object handles both pull-to-refresh and load-more, and it is given this
        // fragment.
        refreshLayout.setOnRefreshLoadMoreListener(new CategoriesRefreshListener(this));
        // The first load uses the current page value, which is 1 on a new instance.
        loadData();
        listView.setOnItemClickListener(new ContentItemClickListener(this));
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        // rootView is null before onCreateView and after onDestroyView, so every lookup then returns null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(resId);
    }

    @Override
    public void loadData() {
        // run the actual load on the UI thread
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches the base-class request; a plain loadData() here
                // would call this override again and repost itself endlessly.
                CategoriesFragment_.super.loadData();
            }
        }, 0L);
    }

}
