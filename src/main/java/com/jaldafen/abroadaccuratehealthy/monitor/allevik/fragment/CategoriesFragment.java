/*
 * Loads one page of content items for the category in categoriesInfo, shows them through the
 * adapter and drives a SmartRefreshLayout's refresh and load-more states. Page 1 replaces the
 * adapter's list and later pages append to it; page itself is read here but never changed. A page
 * with fewer than ten items turns load-more off. Every response, success or failure, ends the
 * refresh and load-more animations. The view fields, categoriesInfo and adapter are filled in by
 * CategoriesFragment_, and loadData dereferences categoriesInfo, so it must be set first.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter.CategoriesAdapter;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.CategoriesInfo;
import com.jaldafen.abroadaccuratehealthy.monitor.bean.AdvsBean;
import com.jaldafen.bean.ResultList;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.monitor.allevik.api.AllevikApi;
import app.net.subscriber.HttpClientManager;
import app.net.subscriber.ResultListener;
import app.request.config.RequestConfig;
import app.ui.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CategoriesFragment extends Fragment {

    public SmartRefreshLayout refreshLayout;
    public ListView listView;
    public int page =1;
    public int pageSize = 10;
    public CategoriesInfo categoriesInfo;
    public CategoriesAdapter adapter;
    {
        // This instance initializer runs on every construction, before the constructor body, and
        // applies a RequestConfig with loadingEnabled false.
        RequestConfig config = new RequestConfig();
        config.loadingEnabled = false;
        config.apply();
    }

    public CategoriesFragment() {
    }

    public void loadData() {

        // The request path string is passed with the call and comes back to the listener as url.
        HttpClientManager.subscribeList(HttpClientManager.getInstance()
                        .create2(AllevikApi.class)
                        .getContentList(page,pageSize,categoriesInfo.id), "/rest/mobile/discover/contentlistAccu", new ResultListener(){
            @Override
            public void onSuccess(String url, Object t) {
                ResultList<AdvsBean> result = null;
                // The cast assumes the listener receives a ResultList of AdvsBean; any other type
                // throws ClassCastException here.
                result = (ResultList<AdvsBean>) t;
                // A nonzero code skips the list update but still reaches the code below that stops
                // the animations.
                if (result.code == 0) {
                    List<AdvsBean> datas = result.data;
                    if (adapter != null) {
                        // For example, page 1 with 10 items clears the list and adds 10, then page
                        // 2 adds 10 more for 20 in total; null or empty data leaves the list
                        // untouched, even on page 1.
                        boolean clear = page==1;
                        if (datas != null && datas.size() != 0) {
                            if (adapter.dataList == null)adapter.dataList = new ArrayList<>();
                            else if (clear) adapter.dataList.clear();
                            adapter.dataList.addAll(datas);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // a short page means there is nothing more to load
                    if (datas != null && datas.size() < 10) {
                        // For example, 7 items disables load-more, while exactly 10 leaves it on.
                        if (refreshLayout != null) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                }
                // These null checks matter because CategoriesFragment_ clears refreshLayout in
                // onDestroyView, so a response can arrive after the view is gone.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }

            }
            @Override
            public void onFailure(String url, String errorMsg) {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
               // A failure leaves page and the list unchanged and shows the error message.
               ToastUtil.show(errorMsg);
            }
        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; the subclass overrides this and keeps the inflated root.
        return inflater.inflate(R.layout.fragment_categories, container, false);
    }
}
