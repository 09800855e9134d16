/*
 * Binds the history screen. onCreate registers with a private notifier and onViewCreated fires it.
 * onViewChanged then looks up the list and the empty text, hooks item clicks, sets the title and
 * the share icon, and fills the list. onDestroyView clears the view fields, so refreshData returns
 * early until the views are bound again.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.zenleren.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldafen.abroadaccuratehealthy.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZenleRenHistoryFragment_ extends ZenleRenHistoryFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is current only while super.onCreate runs. The previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Applies the history layout once the base view exists. onViewChanged later expects
        // lv_records and tv_empty to be inside contentView_.
        setContentLayout(R.layout.fragment_zenleren_history);
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding and the first data load wait until the superclass view setup has finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // A null recordList makes refreshData return early while no view exists.
        recordList = null;
        emptyText = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view is created and after it is destroyed, instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static ZenleRenHistoryFragment_.FragmentBuilder_ builder() {
        return new ZenleRenHistoryFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // recordList is used without a null check, so the layout must contain lv_records.
        this.recordList = hasViews.internalFindViewById(R.id.lv_records);
        this.emptyText = hasViews.internalFindViewById(R.id.tv_empty);
        this.recordList.setOnItemClickListener(this);
        setTitleText(R.string.zenleren_history_title);
        // The share icon opens the summary of all records.
        setRightIcon(R.mipmap.nav_ic_share, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZenleRenHistoryFragment_.this.openSummary();
            }
        });
        // The first fill happens here, as soon as the views are bound.
        refreshData();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<ZenleRenHistoryFragment_.FragmentBuilder_, ZenleRenHistoryFragment> {

        @Override
        public ZenleRenHistoryFragment build() {
            // Builds this subclass so the bindings apply, and carries over the builder's
            // arguments.
            ZenleRenHistoryFragment_ fragment_ = new ZenleRenHistoryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
