package com.jaldafen.abroadaccuratehealthy.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.im.activity.SysMsgActivity_;
import com.google.android.material.tabs.TabLayout;

import api.ApiService;
import app.page.listener.ClearUnreadCallback;
import app.allevik.treatment.adapter.CategoryPagerAdapter;
import app.net.subscriber.HttpClientManager;

@SuppressWarnings({
  "unchecked",
  "deprecation"
})
public final class FindFragment_
    extends FindFragment
    implements i.a.a.d.a, i.a.a.d.b_2
{

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public View rootView;

    public final i.a.a.d.c_2 onViewChangedNotifier_ = new i.a.a.d.c_2();

    @Override
    public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates fragment_find itself when the base class returns no view.
        rootView = super.c0(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_find, container, false);
        }
        return rootView;
    }

    @Override
    public void e0() {
        // Clears the view references when the view is destroyed. Callbacks that arrive later find
        // these fields null, which is why the request handlers null-check them.
        F = true;
        rootView = null;
        tabLayout = null;
        viewPager = null;
        contractServiceLayout = null;
        messageNumView = null;
    }

    @Override
    public void t0(View root, final Bundle args) {
        setContentLayout(R.layout.fragment_find);
        // Binding runs after the content layout is set, so the ids looked up in o can be found.
        onViewChangedNotifier_.a(this);
    }

    @Override
    public <T extends View> T i(int id) {
        // Returns null for every id while rootView is null.
        return ((T)(rootView == null? null : rootView.findViewById(id)));
    }

    @Override
    public void o(i.a.a.d.a hasViews) {
        tabLayout = (TabLayout) hasViews.i(R.id.tb_title);
        viewPager = (ViewPager) hasViews.i(R.id.vp_content);
        contractServiceLayout = (RelativeLayout) hasViews.i(R.id.rl_contract_service);
        messageNumView = (TextView) hasViews.i(R.id.tv_MessageNum);
        if (contractServiceLayout!= null) {
            contractServiceLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FindFragment_ fragment_ = FindFragment_.this;
                    // Opens the system message screen and marks all messages as read on the
                    // server. ClearUnreadCallback receives this fragment.
                    if (view.getId() == R.id.rl_contract_service) {
                        FragmentActivity activity = fragment_.t();
                        new SysMsgActivity_.IntentBuilder_(activity).a();
                        HttpClientManager.subscribeResult(HttpClientManager.getInstance().create2(ApiService.class).setAllMsgHasRead(),
                                "/rest/mobile/msg/setAllMsgHasRead", new ClearUnreadCallback(fragment_));
                    }
                }

            }
            );
        }
        {
            RelativeLayout view = topBarLayout;
            if (view!= null) {
                view.setVisibility(View.GONE);
            }
        }
        {
            TextView view = titleView;
            if (view!= null) {
                view.setVisibility(View.GONE);
            }
        }
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        {
            categoryAdapter = new CategoryPagerAdapter(w(), t());
        }
        {
            viewPager.setAdapter(categoryAdapter);
        }
        {
            tabLayout.m(viewPager, false, false);
        }
        {
            // Keeps four pages on each side of the current page alive.
            viewPager.setOffscreenPageLimit(4);
        }
        {
            loadCategoriesAndMessages();
        }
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
