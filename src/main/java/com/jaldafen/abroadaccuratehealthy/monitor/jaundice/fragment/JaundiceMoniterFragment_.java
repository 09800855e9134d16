/*
 * Binds the views and clicks of JaundiceMoniterFragment. onCreate registers this object with a
 * private notifier, and onCreateView keeps the inflated root. onViewCreated fires the notifier,
 * whose onViewChanged looks every widget up through internalFindViewById and attaches the
 * listeners. onDestroyView clears those references, so each new view is bound from nothing.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.jaundice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.monitor.jaundice.listener.JaundiceMonitorCloseClickListener;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget.SleepKnowledgeDialog;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class JaundiceMoniterFragment_ extends JaundiceMoniterFragment
        implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewInjectionHelper = new OnViewChangedNotifier();

    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier and registers the fragment with it. The previous
        // notifier is restored once super.onCreate returns, so the swap lasts only for the base
        // onCreate.
        OnViewChangedNotifier previousViewInjectionHelper = OnViewChangedNotifier.replaceNotifier(this.viewInjectionHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjectionHelper);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the root that internalFindViewById searches. It stays null until this runs and
        // becomes null again after onDestroyView.
        return rootView = super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists, so a lookup outside the view's lifetime yields null
        // instead of throwing.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes after super.onViewCreated, so the base class's own onViewCreated still
        // sees its widget fields unset.
        viewInjectionHelper.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root and every bound widget, so the fragment holds no views between
        // onDestroyView and the next onCreateView.
        rootView = null;
        bluetoothIcon = null;
        batteryIcon = null;
        afterNoonIcon = null;
        beforeNoonIcon = null;
        moreIcon = null;
        unitSwitchIcon = null;
        firstValueText = null;
        beforeNoonValueText = null;
        afterNoonValueText = null;
        statusText = null;
        unitText = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        bluetoothIcon = (ImageView) finder.internalFindViewById(R.id.iv_blueState);
        batteryIcon = (ImageView) finder.internalFindViewById(R.id.iv_battery);
        afterNoonIcon = (ImageView) finder.internalFindViewById(R.id.iv_Afternoon);
        beforeNoonIcon = (ImageView) finder.internalFindViewById(R.id.iv_Morning);
        moreIcon = (ImageView) finder.internalFindViewById(R.id.iv_time);
        unitSwitchIcon = (ImageView) finder.internalFindViewById(R.id.iv_more3);
        firstValueText = (TextView) finder.internalFindViewById(R.id.tv_value);
        beforeNoonValueText = (TextView) finder.internalFindViewById(R.id.tv_morningMode);
        afterNoonValueText = (TextView) finder.internalFindViewById(R.id.tv_afternoonMode);
        statusText = (TextView) finder.internalFindViewById(R.id.tv_Mode);
        unitText = (TextView) finder.internalFindViewById(R.id.tv_unit);
        // One shared listener forwards a click on any of the three ids, passing the view itself,
        // to onViewClicked.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JaundiceMoniterFragment_.this.onViewClicked(view);
            }
        };
        // An id missing from the layout gives null and is skipped instead of failing.
        for (int id : new int[]{R.id.iv_more3, R.id.tv_time, R.id.iv_time}) {
            View view = finder.internalFindViewById(id);
            if (view != null) {
                view.setOnClickListener(click);
            }
        }
        // A new dialog is built on every view binding, so a recreated view gets a fresh one.
        knowledgeDialog = new SleepKnowledgeDialog(getActivity());
        // rightView is not looked up here, so it must already be set when this runs. Its click
        // goes to JaundiceMonitorCloseClickListener.
        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(new JaundiceMonitorCloseClickListener(this));
    }
}
