package com.jaldafen.abroadaccuratehealthy.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.base.TopBaseFragment;
import com.jaldafen.bean.ResultList;
import com.google.android.material.tabs.TabLayout;

import api.ApiService;
import app.page.listener.UnreadCountCallback;
import app.monitor.allevik.api.AllevikApi;
import app.allevik.treatment.adapter.CategoryPagerAdapter;
import app.net.subscriber.HttpClientManager;
import app.net.subscriber.ResultListener;
import app.ui.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Discover tab: category pages in a ViewPager with tabs, plus an unread message badge. The view
 * fields are filled by FindFragment_.
 */
public class FindFragment extends TopBaseFragment {

    public CategoryPagerAdapter categoryAdapter;
    public int currentPage = 0;
    public MessageMainFragment.OnCountChangeListener messageCountListener;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public RelativeLayout contractServiceLayout;
    public TextView messageNumView;

    @Override
    public void onViewCreated(View root, Bundle args) {
        setContentLayout(R.layout.fragment_find);
    }

    public void loadCategoriesAndMessages() {
        // Detaches the tabs while the category list is being replaced. They are attached again
        // when the new data arrives.
        tabLayout.setupWithViewPager(null);

        HttpClientManager.subscribeList(HttpClientManager.getInstance().create2(AllevikApi.class).getCategories(), "/rest/mobile/discover/categoriesAccu", new ResultListener() {
            @Override
            public void onSuccess(String url, Object object) {
                ResultList listData = (ResultList) object;
                // Only code 0 updates the pager. Any other code is ignored without a toast.
                if (listData.code == 0) {
                    List data = (List) listData.data;
                    CategoryPagerAdapter adapter = categoryAdapter;
                    // A new adapter may have no list yet, so one is created before it is cleared
                    // and refilled.
                    if (adapter.categories == null) {
                        adapter.categories = new ArrayList<>();
                    }
                    adapter.categories.clear();
                    adapter.categories.addAll(data);
                    adapter.notifyDataSetChanged();
                    if (tabLayout != null && viewPager != null) {
                        // 使用手动定位
                        tabLayout.setupWithViewPager(
                                viewPager, false);
                        viewPager.setCurrentItem(0, true);
                    }
                }
            }

            @Override
            public void onFailure(String url, String msg) {
                ToastUtil.show(msg);
            }
        });

        // Reset right away, before either request has answered.
        currentPage = 0;

        // The unread count comes back through UnreadCountCallback, which holds this fragment.
        HttpClientManager.subscribeList(HttpClientManager.getInstance()
                        .create2(ApiService.class)
                        .getMessageList(),
                "/rest/mobile/msg",
                new UnreadCountCallback(this));

    }

    /**
     * Counts above 99 show "99+". Zero or less hides the badge but keeps its space, because it
     * uses INVISIBLE, not GONE.
     */
    public void setMessageNumber(int number) {
        if (messageNumView != null) {
            messageNumView.setText(""+number);
            if (number > 99) {
                messageNumView.setText("99+");
            }
            messageNumView.setVisibility(number > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

}
