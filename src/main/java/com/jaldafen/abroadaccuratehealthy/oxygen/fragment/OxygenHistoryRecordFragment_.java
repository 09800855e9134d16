/*
 * Inflates the record list layout, binds the list and the empty text, and then calls initList. The
 * notifier is set up in onCreate and fired from onViewCreated, and onDestroyView clears the view
 * references. FragmentBuilder_ creates this subclass with the builder's arguments.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ZQListView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the record list (fragment_oxygen_record).
 */
public final class OxygenHistoryRecordFragment_ extends OxygenHistoryRecordFragment implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the base onCreateView returns no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_oxygen_record, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // With listView null, refreshRecords returns early until the view is bound again.
        listView = null;
        emptyText = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when there is no content view.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding runs after the base onViewCreated.
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.listView = ((ZQListView) hasViews.internalFindViewById(R.id.lv_record));
        this.emptyText = ((TextView) hasViews.internalFindViewById(R.id.tv_empty));
        // initList comes after binding because it sets the adapter on listView, and its refresh
        // uses emptyText.
        initList();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, OxygenHistoryRecordFragment> {

        @Override
        public OxygenHistoryRecordFragment build() {
            // The builder always creates the subclass, so the view binding takes part.
            OxygenHistoryRecordFragment_ fragment_ = new OxygenHistoryRecordFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
