/*
 * Extends FhrMyFragment so that its view can be searched and view listeners can be told when it
 * appears. onCreate briefly installs viewInjector as the current notifier, onCreateView stores the
 * parent's view in rootView, onViewCreated notifies viewInjector's listeners, and onDestroyView
 * drops rootView, after which lookups return null.
 */
package com.jaldafen.abroadaccuratehealthy.fetalheart.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FhrMyFragment_ 
    extends FhrMyFragment
    implements HasViews {

    /**
     * Holds the listeners that onViewCreated tells the view is ready.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes viewInjector the current notifier only while fields and super.onCreate run, then puts the
        // previous value back.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectFields();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    public final void injectFields() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored so internalFindViewById searches this view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    public View rootView;

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has stored rootView and after onDestroyView clears it.
        return rootView == null? null: (T) rootView.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Skips super.onViewCreated and only signals this notifier's listeners.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super so later lookups return null.
        rootView = null;
    }

}
