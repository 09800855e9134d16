package com.jaldafen.abroadaccuratehealthy.monitor.allevik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter.CategoriesAdapter;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.CategoriesInfo;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.allevik.treatment.listener.CategoriesRefreshListener;
import app.allevik.treatment.listener.ContentItemClickListener;
import i.a.a.b_2;
import i.a.a.d.a;
import i.a.a.d.c_2;

/**
 * Binds the views, reads the category from the arguments and starts the first load.
 */
@SuppressWarnings("all")
public final class CategoriesFragment_ extends CategoriesFragment implements a, i.a.a.d.b_2 {

    public View rootView;
    public final c_2 annotationHelper = new c_2();

    public static final int DEFAULT_ARG = 0;

    @Override
    public void Z(Bundle savedInstanceState) {
        // register this fragment with its own notifier while the superclass is created
        c_2 helperPrevious_ = c_2.b;
        // The previous static helper is restored after super returns, so the swap lasts only for
        // this call.
        c_2.b = annotationHelper;
        c_2.b(this);
        super.Z(savedInstanceState);
        c_2.b = helperPrevious_;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_categories, container, false);
        // A second inflate happens only when the first returned null.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_categories, container, false);
        }
        return rootView;
    }

    @Override
    public void e0() {
        F = true;
        // Drops the view references so the destroyed view is not held. i() returns null from then
        // on.
        rootView = null;
        refreshLayout = null;
        listView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        annotationHelper.a(this);
    }

    @Override
    public void o(a viewFinder) {
        refreshLayout = (SmartRefreshLayout) viewFinder.i(R.id.mRefreshLayout);
        listView = (ListView) viewFinder.i(R.id.mlist);
        // The "dataid" argument must hold a CategoriesInfo, because loadData below reads its id.
        categoriesInfo = (CategoriesInfo) f.getParcelable("dataid");
        adapter = new CategoriesAdapter(t());
        listView.setAdapter(adapter);
        MaterialHeader header = (MaterialHeader) refreshLayout.getRefreshHeader();
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.w(true);
        refreshLayout.v(true);
        refreshLayout.y(new CategoriesRefreshListener(this));
        // The adapter is attached first, so the first page has somewhere to go.
        loadData();
        listView.setOnItemClickListener(new ContentItemClickListener(this));
    }

    @Override
    public <T extends View> T i(int resId) {
        // rootView is null before onCreateView and after e0, so every lookup then returns null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(resId);
    }

    @Override
    public void loadData() {
        // run the actual load on the UI thread
        b_2.b("", new Runnable() {
            @Override
            public void run() {
                // Calls super explicitly, because calling loadData here would re-enter this
                // override and post again.
                CategoriesFragment_.super.loadData();
            }
        }, 0L);
    }

}
