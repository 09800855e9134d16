/*
 * Subclass that wires the history fragment to its layout. Once the view exists it looks up the
 * list, refresh layout, content frame and the date and query texts, sends their clicks to
 * onViewClicked, and builds the error view, the adapter and the refresh listener. onCreate
 * registers this object with its own OnViewChangedNotifier, so notifyViewChanged in onViewCreated
 * calls back into onViewChanged. loadPage and queryByDate are overridden to run the parent's work
 * through UiThreadExecutor.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.jaundice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.jaundice.adapter.JaundiceInfoAdapter;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ErrorView;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ZQListView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.monitor.jaundice.listener.JaundiceHistoryClickListener;
import app.monitor.jaundice.listener.JaundiceHistoryRefreshListener;
import app.monitor.jaundice.listener.JaundiceHistoryReloadClickListener;
import app.page.state.LoadState;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class JaundiceHistoryFragment_ extends JaundiceHistoryFragment implements HasViews, OnViewChangedListener {

	public static final int INITIAL_STATE = 0;
	public View rootView;

	public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The parent's view is used if it gives one; otherwise the layout is inflated against the
		// container without attaching it.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_spray_history, container, false);
		}
		return rootView;

	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		// The content layout is set first, and only then are listeners notified, so onViewChanged
		// runs its lookups after it.
		setContentLayout(R.layout.fragment_spray_history);
		viewBinder.notifyViewChanged(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// View references are dropped when the view goes. errorView and adapter are kept and get
		// replaced on the next onViewChanged.
		rootView = null;
		listView = null;
		refreshLayout = null;
		contentLayout = null;
		stopTimeText = null;
		startTimeText = null;
		queryText = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This fragment's notifier is swapped in while super.onCreate runs so the registration
		// lands on it. The previous notifier is put back afterwards.
		OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousViewBinder);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Returns null before onCreateView and after onDestroyView, when there is no root view to
		// search.
		return (rootView == null) ? null : (T) rootView.findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews finder) {
		this.listView = ((ZQListView) finder.internalFindViewById(R.id.lv_list));
		this.refreshLayout = ((SmartRefreshLayout) finder.internalFindViewById(R.id.mRefreshLayout));
		this.contentLayout = ((FrameLayout) finder.internalFindViewById(R.id.fl_Content));
		View view;
		view = finder.internalFindViewById(R.id.tv_timeStop);
		this.stopTimeText = ((TextView) (view));
		view = finder.internalFindViewById(R.id.tv_timeStart);
		this.startTimeText = ((TextView) (view));
		view = finder.internalFindViewById(R.id.tv_query);
		this.queryText = ((TextView) (view));
		// Only the three texts are null-checked; listView, refreshLayout and contentLayout are
		// used below without checks, so the layout must contain them.
		if (startTimeText != null) {
			startTimeText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					JaundiceHistoryFragment_.this.onViewClicked(view);
				}
			});
		}
		if (stopTimeText != null) {
			stopTimeText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					JaundiceHistoryFragment_.this.onViewClicked(view);
				}
			});
		}
		if (queryText != null) {
			queryText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					JaundiceHistoryFragment_.this.onViewClicked(view);
				}
			});
		}
		setTitleText(R.string.history_record);
		setRightIcon(R.mipmap.nav_ic_refresh, new JaundiceHistoryClickListener(this));
		// A fresh error view is added to the content frame on each view change. It stays hidden
		// until loadPage or queryByDate finds nothing.
		errorView = ErrorView.newInstance(getActivity());
		contentLayout.addView(errorView);
		errorView.setVisibility(View.GONE);
		adapter = new JaundiceInfoAdapter(getActivity());
		listView.setAdapter(adapter);
		adapter.deleteListener = this;
		MaterialHeader header = (MaterialHeader) refreshLayout.getRefreshHeader();
		refreshLayout.setNestedScrollingEnabled(true);
		refreshLayout.setEnableLoadMore(true);
		refreshLayout.setEnableRefresh(true);
		// One listener serves both pull-to-refresh and load-more.
		refreshLayout.setOnRefreshLoadMoreListener(new JaundiceHistoryRefreshListener(this));
		ErrorView errorView = this.errorView;
		LoadState state = LoadState.NoData;
		View.OnClickListener onErrorListener = new JaundiceHistoryReloadClickListener(this);
		// The error view shows the NoData state, and tapping it goes to the reload listener.
		errorView.setView(state);
		errorView.setOnClickListener(onErrorListener);
	}

	@Override
	public void loadPage() {
		// Posts the parent's loadPage to the UI thread with no delay, so its queries and view
		// updates run there.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				JaundiceHistoryFragment_.super.loadPage();
			}
		}, 0L);
	}

	@Override
	public void queryByDate() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				JaundiceHistoryFragment_.super.queryByDate();
			}
		}, 0L);
	}

}
