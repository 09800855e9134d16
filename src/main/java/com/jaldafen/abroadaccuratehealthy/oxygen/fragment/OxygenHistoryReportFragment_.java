/*
 * Connects the device report page to its layout. The parent's onCreate runs while this instance's
 * notifier is current, and onViewCreated later fires that notifier. onViewChanged then binds the
 * list, the empty text and the sync button, hooks the button to startSync and calls initList.
 * onDestroyView drops the bound views, and they are looked up again when the view is recreated.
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
 * Binds the device report list (fragment_oxygen_record) and its sync button.
 */
public final class OxygenHistoryReportFragment_ extends OxygenHistoryReportFragment implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registrations made during the parent's onCreate go to this instance's notifier. The
        // previous notifier is restored right after, so other components are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the parent builds no view, the report layout is inflated here. internalFindViewById
        // searches whichever view is kept.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_oxygen_record, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Cleared together with the view so destroyed widgets are not kept. onViewChanged binds
        // them again when a new view is created.
        listView = null;
        emptyText = null;
        syncText = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            // Before onCreateView or after onDestroyView there is no view, so every lookup returns
            // null.
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.listView = ((ZQListView) hasViews.internalFindViewById(R.id.lv_record));
        this.emptyText = ((TextView) hasViews.internalFindViewById(R.id.tv_empty));
        this.syncText = ((TextView) hasViews.internalFindViewById(R.id.tv_sync));
        // The click hook is set only when the layout has tv_sync.
        if (this.syncText != null) {
            this.syncText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OxygenHistoryReportFragment_.this.startSync();
                }
            });
        }
        // initList runs after binding because it uses syncText and the parent's list views.
        initList();
    }

    /**
     * Creates the bound subclass with the builder's arguments, so callers get the wired version
     * typed as the parent.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, OxygenHistoryReportFragment> {

        @Override
        public OxygenHistoryReportFragment build() {
            OxygenHistoryReportFragment_ fragment_ = new OxygenHistoryReportFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
