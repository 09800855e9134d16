/*
 * Shows a scrollable tab strip over a ViewPager of category pages, plus a contract-service entry
 * that opens the system message screen. onCreate registers the fragment with its own
 * OnViewChangedNotifier. onViewCreated sets the layout and fires that notifier, which calls
 * onViewChanged. onViewChanged looks up the views, attaches the click listener, hides the base top
 * bar and title, wires the adapter to the pager and tabs, and starts loading. onDestroyView drops
 * the view references. FragmentBuilder_ creates instances with their arguments set.
 */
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

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings({
  "unchecked",
  "deprecation"
})
public final class FindFragment_
    extends FindFragment
    implements HasViews, OnViewChangedListener
{

    // Always 0, assigned once in the static initializer.
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public View rootView;

    public static FindFragment_.FragmentBuilder_ builder() {
        return new FindFragment_.FragmentBuilder_();
    }

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the view from the base class if it makes one, and otherwise inflates fragment_find.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_find, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these stops the fragment from holding the old view tree. onViewChanged sets
        // them again when a new view is created.
        rootView = null;
        tabLayout = null;
        viewPager = null;
        contractServiceLayout = null;
        messageNumView = null;
    }

    @Override
    public void onViewCreated(View root, final Bundle args) {
        setContentLayout(R.layout.fragment_find);
        // Calls onViewChanged on each listener registered with this notifier during onCreate.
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
        tabLayout = (TabLayout) hasViews.internalFindViewById(R.id.tb_title);
        viewPager = (ViewPager) hasViews.internalFindViewById(R.id.vp_content);
        contractServiceLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_contract_service);
        messageNumView = (TextView) hasViews.internalFindViewById(R.id.tv_MessageNum);
        if (contractServiceLayout!= null) {
            contractServiceLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FindFragment_ fragment_ = FindFragment_.this;
                    // Opens the system message screen and, at the same time, asks the server to
                    // mark all messages as read. ClearUnreadCallback receives the fragment so it
                    // can act on the reply.
                    if (view.getId() == R.id.rl_contract_service) {
                        FragmentActivity activity = fragment_.getActivity();
                        new SysMsgActivity_.IntentBuilder_(activity).start();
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
        // Scrollable mode lets the tabs keep their natural width and scroll when they don't fit.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        {
            categoryAdapter = new CategoryPagerAdapter(getChildFragmentManager(), getActivity());
        }
        {
            viewPager.setAdapter(categoryAdapter);
        }
        {
            // With false, the tabs are built from the adapter now and are not rebuilt on later
            // adapter changes.
            tabLayout.setupWithViewPager(viewPager, false);
        }
        {
            // Keeps up to 4 pages on each side of the current one alive, so moving among nearby
            // categories does not recreate them.
            viewPager.setOffscreenPageLimit(4);
        }
        {
            // Runs last, once the adapter and the tabs are connected.
            loadCategoriesAndMessages();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // this fragment's notifier is current while the base class is created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Adds this fragment to the notifier made current just above. That is how
        // notifyViewChanged in onViewCreated reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was current before, so this fragment's notifier stays
        // current only during super.onCreate.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FindFragment_.FragmentBuilder_, FindFragment>
    {

        @Override
        public FindFragment build() {
            // Returns a FindFragment_ typed as FindFragment, carrying the args collected by the
            // builder.
            FindFragment_ fragment_ = new FindFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
