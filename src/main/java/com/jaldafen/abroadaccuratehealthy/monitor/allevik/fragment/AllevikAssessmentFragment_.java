/*
 * Binds AllevikAssessmentFragment to its layout through the AndroidAnnotations notifier. onCreate
 * registers this fragment on its own viewInjector, onCreateView inflates the layout, and
 * onViewCreated fires the notifier, which calls onViewChanged. onViewChanged looks views up
 * through internalFindViewById, adds a hidden error view, attaches a fresh adapter, sets up
 * pull-to-refresh, loads the reports and installs the item click listener. onDestroyView drops the
 * stored view and the view fields, so the same chain runs again when the view is recreated.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.fragment;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter.AllevikReportAdapter;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.allevik.treatment.listener.AssessmentRefreshListener;
import app.allevik.treatment.listener.AssessmentReportClickListener;

public final class AllevikAssessmentFragment_
    extends AllevikAssessmentFragment
    implements HasViews, OnViewChangedListener {

    public View contentView_;
    public final static int DEFAULT_ID = 0;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared first, so the check below always passes and each call inflates a new view;
        // attachToRoot is false because the container adds the returned view itself.
        contentView_ = null;
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_pelvicfloorassessment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // The view fields are cleared together with the content view, so onViewChanged() binds fresh ones
        // after the view is created again.
        reportListView = null;
        contentLayout = null;
        refreshLayout = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds this fragment to whichever notifier is current, which
        // is viewInjector only while it is swapped in here.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // The injector is current only around super.onCreate, and the previous one is restored
        // afterwards.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        reportListView = ((ListView) finder.internalFindViewById(R.id.lv_mlist));
        contentLayout = ((FrameLayout) finder.internalFindViewById(R.id.fl_content));
        refreshLayout = ((SmartRefreshLayout) finder.internalFindViewById(R.id.mRefreshLayout));
        errorView = ErrorView.create(getActivity());
        contentLayout.addView(errorView);
        errorView.setVisibility(View.GONE);
        reportAdapter = new AllevikReportAdapter(getActivity());
        reportListView.setAdapter(reportAdapter);
        refreshLayout.setNestedScrollingEnabled(true);
        // Only pull-down refresh is on, and the AssessmentRefreshListener receives this fragment.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(new AssessmentRefreshListener(this));
        // Runs after the adapter and refreshLayout are set, since loadReports uses both.
        loadReports();

        reportListView.setOnItemClickListener(new AssessmentReportClickListener(this));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before inflation and after onDestroyView; the cast to T is unchecked.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // This call is what binds the views: it reaches onViewChanged through the listener
        // registered in onCreate.
        viewInjector.notifyViewChanged(this);
    }

}
