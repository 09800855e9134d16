/*
 * Binds the views of the history tab and wires its tabs. onCreate registers this instance with its
 * own OnViewChangedNotifier, and onCreateView inflates fragment_fhr_history when the base returns
 * no view. onViewCreated fires the notifier, and onViewChanged then looks up the pager and both
 * tabs, sets the tab click handlers and calls initPager. onDestroyView clears the content view and
 * every bound reference, so none outlive the view.
 */
package com.jaldafen.abroadaccuratehealthy.fetalheart.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jaldafen.abroadaccuratehealthy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the history tab (fragment_fhr_history): the pager and its two page tabs.
 */
public final class FhrHistoryFragment_ extends FhrHistoryFragment implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier scopes the registration to this instance. This fragment is
        // registered on onViewChangedNotifier_, and the previous notifier is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's view is kept when it returns one; otherwise the layout is inflated
        // here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_fhr_history, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        viewPager = null;
        recordTab = null;
        reportTab = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // contentView_ is null before onCreateView and after onDestroyView, so lookups at those
        // times return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier fires only after super.onViewCreated, so binding and initPager run once the
        // view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.vp_history));
        this.recordTab = ((TextView) hasViews.internalFindViewById(R.id.tv_record));
        this.reportTab = ((TextView) hasViews.internalFindViewById(R.id.tv_report));
        // Each tab gets a click listener only if the layout contains it. Tapping a tab selects the
        // page of the same index.
        if (this.recordTab != null) {
            this.recordTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FhrHistoryFragment_.this.selectPage(0);
                }
            });
        }
        if (this.reportTab != null) {
            this.reportTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FhrHistoryFragment_.this.selectPage(1);
                }
            });
        }
        // initPager runs last, after viewPager and both tabs are assigned, because selectPage uses
        // all three.
        initPager();
    }
}
