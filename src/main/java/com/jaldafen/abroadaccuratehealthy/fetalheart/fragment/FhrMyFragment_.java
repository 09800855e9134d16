package com.jaldafen.abroadaccuratehealthy.fetalheart.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import f.a.a.c.a_2;
import f.a.a.c.c_2;

public final class FhrMyFragment_ 
    extends FhrMyFragment
    implements a_2 {

    public final c_2 viewInjector = new c_2();

    @Override
    public void b(Bundle savedInstanceState) {
        // Puts viewInjector into the static c_2.b only while fields and super.b run, then puts the
        // previous value back.
        c_2 previousViewInjector = c_2.b;
        c_2.b = viewInjector;
        injectFields();
        super.b(savedInstanceState);
        c_2.b = previousViewInjector;
    }

    public final void injectFields() {
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.a(inflater, container, savedInstanceState);
        return rootView;
    }

    public View rootView;

    @Override
    public <T extends View> T a(int id) {
        // Returns null before a(inflater, ...) has stored rootView and after c0 clears it.
        return rootView == null? null: (T) rootView.findViewById(id);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        viewInjector.a(this);
    }

    @Override
    public void c0() {
        G = true;
        rootView = null;
    }

}
