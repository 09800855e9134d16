package com.jaldafen.abroadaccuratehealthy.monitor.allevik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import i.a.a.d.a;
import i.a.a.d.c_2;

public final class ChooseTreatmentFragment_
    extends ChooseTreatmentFragment
    implements a
 {

    public View contentView_;
    public final c_2 onViewChangedNotifier_ = new c_2();

    @Override
    public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the inflated view for i(). i() returns null before inflation and after e0 clears
        // the view.
        return contentView_ = super.c0(inflater, container, savedInstanceState);
    }

    @Override
    public void e0() {
        F = true;
        contentView_ = null;
    }

    @Override
    public void Z(Bundle savedInstanceState) {
        c_2 previousNotifier = c_2.b;
        // This notifier is current only while super.Z runs. The previous one is put back
        // afterwards.
        c_2.b = onViewChangedNotifier_;
        super.Z(savedInstanceState);
        c_2.b = previousNotifier;
    }

    @Override
    public <T extends View> T i(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void t0(View view, Bundle bundle) {
        onViewChangedNotifier_.a(this);
    }

}
