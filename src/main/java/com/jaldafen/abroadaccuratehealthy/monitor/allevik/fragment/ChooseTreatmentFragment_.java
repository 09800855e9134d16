/*
 * Keeps the view returned by ChooseTreatmentFragment.onCreateView so internalFindViewById can look
 * views up in it, and plugs the fragment into the AndroidAnnotations notifier chain. onCreate
 * swaps onViewChangedNotifier_ in only around super.onCreate, and onViewCreated fires it with this
 * fragment as the view finder; this class registers no listener.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.fragment;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


public final class ChooseTreatmentFragment_
    extends ChooseTreatmentFragment
    implements HasViews
 {

    public View contentView_;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the inflated view for internalFindViewById(). internalFindViewById() returns null before inflation and after onDestroyView clears
        // the view.
        return contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // This notifier is current only while super.onCreate runs. The previous one is put back
        // afterwards.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        // The cast to T is unchecked: a wrong type fails with ClassCastException where the result
        // is assigned.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Notifies whatever listeners were added to onViewChangedNotifier_ while it was current in
        // onCreate.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}
