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
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.session.AppContextHolder;
import app.message.adapter.MessageListAdapter;
import app.page.listener.MessageItemClickListener;
import app.page.listener.MessageRefreshListener;
import app.page.listener.ReloadClickListener;
import app.page.state.LoadState;

/**
 * Binds the views of fragment_messagemain and wires the refresh, reload and item click listeners.
 */
@SuppressWarnings({
  "unchecked",
  "deprecation"
})
public final class MessageMainFragment_
    extends MessageMainFragment
    implements i.a.a.d.a, i.a.a.d.b_2
{

    public View rootView;

    public final i.a.a.d.c_2 onViewChangedNotifier_ = new i.a.a.d.c_2();

    @Override
    public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike FindFragment_, there is no fallback inflation here. rootView is whatever the base
        // class returns.
        rootView = super.c0(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void e0() {
        // Only the views looked up by id are cleared. errorView and messageAdapter keep their
        // references.
        F = true;
        rootView = null;
        listView = null;
        refreshLayout = null;
        contentFrame = null;
    }

    @Override
    public void t0(View root, final Bundle args) {
        setContentLayout(R.layout.fragment_messagemain);
        onViewChangedNotifier_.a(this);
    }

    @Override
    public <T extends View> T i(int id) {
        return ((T)(rootView == null? null : rootView.findViewById(id)));
    }

    @Override
    public void o(i.a.a.d.a hasViews) {
        listView = (ListView) hasViews.i(R.id.lv_mlist);
        refreshLayout = (SmartRefreshLayout) hasViews.i(R.id.mRefreshLayout);
        contentFrame = (FrameLayout) hasViews.i(R.id.fl_content);
        {
            setTitleText(R.string.app__help);
        }
        {
            // The error view is added to contentFrame hidden, and starts in the LoadState.NoData
            // state set below.
            errorView = ErrorView.create(t());
            contentFrame.addView(errorView);
            errorView.setVisibility(View.GONE);
        }
        {
            messageAdapter = new MessageListAdapter(t(), null);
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
            refreshLayout.w(false);
        }
        {
            refreshLayout.v(true);
        }
        {
            refreshLayout.y(new MessageRefreshListener(this));
        }
        {
            // Removes every "V" from versionName, so "V1.2.0" becomes "1.2.0". If the package
            // lookup fails, appVersion keeps its previous static value.
            String packageName = AppContextHolder.application.getPackageName();
            try {
                PackageManager manager = AppContextHolder.application.getPackageManager();
                PackageInfo info = manager.getPackageInfo(packageName, 0);
                appVersion = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            appVersion = appVersion.replace("V", "");
        }
        {
            ReloadClickListener reloadListener = new ReloadClickListener(this);
            errorView.setView(LoadState.NoData);
            errorView.setOnClickListener(reloadListener);
        }
        // Item clicks go to MessageItemClickListener, which holds this fragment.
        listView.setOnItemClickListener(new MessageItemClickListener(this));
    }

    @Override
    public void Z(Bundle savedInstanceState) {
        // this fragment's notifier is current while the base class is created
        i.a.a.d.c_2 previousNotifier = i.a.a.d.c_2.b;
        i.a.a.d.c_2.b = onViewChangedNotifier_;
        i.a.a.d.c_2.b(this);
        super.Z(savedInstanceState);
        // Puts back the notifier that was current before, so this fragment's notifier stays
        // current only during super.Z.
        i.a.a.d.c_2.b = previousNotifier;
    }


}
