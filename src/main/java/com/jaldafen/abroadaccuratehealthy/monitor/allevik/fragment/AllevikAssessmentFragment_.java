package com.jaldafen.abroadaccuratehealthy.monitor.allevik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter.AllevikReportAdapter;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ErrorView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.allevik.treatment.listener.AssessmentRefreshListener;
import app.allevik.treatment.listener.AssessmentReportClickListener;
import i.a.a.d.a;
import i.a.a.d.b_2;
import i.a.a.d.c_2;

public final class AllevikAssessmentFragment_
    extends AllevikAssessmentFragment
    implements a, b_2 {

    public View contentView_;
    public final static int DEFAULT_ID = 0;
    public final c_2 viewInjector = new c_2();

    @Override
    public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = null;
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_pelvicfloorassessment, container, false);
        }
        return contentView_;
    }

    @Override
    public void e0() {
        F = true;
        contentView_ = null;
        // The view fields are cleared together with the content view, so o() binds fresh ones
        // after the view is created again.
        reportListView = null;
        contentLayout = null;
        refreshLayout = null;
    }

    @Override
    public void Z(Bundle savedInstanceState) {
        c_2 previous = c_2.b;
        // The injector is current only around super.Z, and the previous one is restored
        // afterwards.
        c_2.b = viewInjector;
        c_2.b(this);
        super.Z(savedInstanceState);
        c_2.b = previous;
    }

    @Override
    public void o(a finder) {
        // Binds views and sets up the list. The error view is added hidden.
        reportListView = ((ListView) finder.i(R.id.lv_mlist));
        contentLayout = ((FrameLayout) finder.i(R.id.fl_content));
        refreshLayout = ((SmartRefreshLayout) finder.i(R.id.mRefreshLayout));
        errorView = ErrorView.create(t());
        contentLayout.addView(errorView);
        errorView.setVisibility(View.GONE);
        reportAdapter = new AllevikReportAdapter(t());
        reportListView.setAdapter(reportAdapter);
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.w(false);
        refreshLayout.v(true);
        refreshLayout.y(new AssessmentRefreshListener(this));
        // Must run last: loadReports uses reportAdapter and refreshLayout, which are assigned
        // above.
        loadReports();

        reportListView.setOnItemClickListener(new AssessmentReportClickListener(this));
    }

    @Override
    public <T extends View> T i(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void t0(View view, Bundle bundle) {
        viewInjector.a(this);
    }

}
