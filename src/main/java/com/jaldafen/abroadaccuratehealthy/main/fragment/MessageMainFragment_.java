/*
 * Adds view binding to MessageMainFragment. onCreate registers the fragment with its own
 * OnViewChangedNotifier, and onViewCreated fires it so onViewChanged can look up the list, the
 * refresh layout and the content frame. onViewChanged then adds a hidden ErrorView, attaches the
 * MessageListAdapter, turns on pull-to-refresh with load-more off, and reads the app version into
 * the shared static. It also sets the click listeners. onDestroyView clears the view references,
 * so the base class's null checks skip them once the view is gone.
 */
package com.jaldafen.abroadaccuratehealthy.main.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ErrorView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.session.AppContextHolder;
import app.message.adapter.MessageListAdapter;
import app.page.listener.MessageItemClickListener;
import app.page.listener.MessageRefreshListener;
import app.page.listener.ReloadClickListener;
import app.page.state.LoadState;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings({
  "unchecked",
  "deprecation"
})
public final class MessageMainFragment_
    extends MessageMainFragment
    implements HasViews, OnViewChangedListener
{

    public View rootView;

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // There is no fallback inflation here; the view comes only from the base class.
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // errorView and messageAdapter are not cleared; they are replaced the next time
        // onViewChanged runs.
        rootView = null;
        listView = null;
        refreshLayout = null;
        contentFrame = null;
    }

    @Override
    public void onViewCreated(View root, final Bundle args) {
        setContentLayout(R.layout.fragment_messagemain);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has set rootView and after onDestroyView has cleared
        // it.
        return ((T)(rootView == null? null : rootView.findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = (ListView) hasViews.internalFindViewById(R.id.lv_mlist);
        refreshLayout = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.mRefreshLayout);
        contentFrame = (FrameLayout) hasViews.internalFindViewById(R.id.fl_content);
        {
            setTitleText(R.string.app__help);
        }
        {
            errorView = ErrorView.create(getActivity());
            // The error view sits inside contentFrame but starts hidden.
            contentFrame.addView(errorView);
            errorView.setVisibility(View.GONE);
        }
        {
            messageAdapter = new MessageListAdapter(getActivity(), null);
        }
        {
            listView.setAdapter(messageAdapter);
        }
        {
            MaterialHeader header = (MaterialHeader) refreshLayout.getRefreshHeader();
        }
        {
            refreshLayout.setNestedScrollingEnabled(true);
        }
        {
            // Only pull-down refresh is active, and MessageRefreshListener receives the refresh
            // events.
            refreshLayout.setEnableLoadMore(false);
        }
        {
            refreshLayout.setEnableRefresh(true);
        }
        {
            refreshLayout.setOnRefreshLoadMoreListener(new MessageRefreshListener(this));
        }
        {
            String packageName = AppContextHolder.application.getPackageName();
            try {
                PackageManager manager = AppContextHolder.application.getPackageManager();
                PackageInfo info = manager.getPackageInfo(packageName, 0);
                // If the package lookup throws NameNotFoundException, appVersion keeps its earlier
                // value.
                appVersion = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Removes every capital V, so "V1.2.3" becomes "1.2.3".
            appVersion = appVersion.replace("V", "");
        }
        {
            ReloadClickListener reloadListener = new ReloadClickListener(this);
            // Starts in the NoData state, and a tap on the view goes to ReloadClickListener.
            errorView.setView(LoadState.NoData);
            errorView.setOnClickListener(reloadListener);
        }
        listView.setOnItemClickListener(new MessageItemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // this fragment's notifier is current while the base class is created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registering while onViewChangedNotifier_ is current is what lets notifyViewChanged in
        // onViewCreated call onViewChanged here.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was current before, so this fragment's notifier stays
        // current only during super.onCreate.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }


}
