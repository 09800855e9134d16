package com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;

import app.allevik.treatment.listener.NewHistoryMenuClickListener;

/**
 * Binds the layout's five tiles and five count labels onto the parent's fields and sends every
 * tile click to onModeClick.
 */
public final class AllevikHistoryFragmentNew_ extends AllevikHistoryFragmentNew implements i.a.a.d.a, i.a.a.d.b_2 {

    public static final int DEFAULT_VALUE = 0;

    public View rootView;

    public final i.a.a.d.c_2 viewInjector = new i.a.a.d.c_2();

    @Override
    public void Z(Bundle savedInstanceState) {
        Object injector = this.viewInjector;
        // The static c_2.b is swapped for this fragment's injector only around super.Z. The
        // previous value is put back afterwards.
        Object old$injector = i.a.a.d.c_2.b;
        i.a.a.d.c_2.b = (i.a.a.d.c_2) injector;
        i.a.a.d.c_2.b(this);
        super.Z(savedInstanceState);
        i.a.a.d.c_2.b = (i.a.a.d.c_2) old$injector;
    }

    @Override
    public void e0() {
        super.e0();
        // Views are cleared after super.e0, so refreshCounts must not run again until o() assigns
        // them once more.
        this.rootView = null;
        this.mode1Layout = null;
        this.mode2Layout = null;
        this.mode3Layout = null;
        this.mode4Layout = null;
        this.mode5Layout = null;
        this.numberText1 = null;
        this.numberText2 = null;
        this.numberText3 = null;
        this.numberText4 = null;
        this.numberText5 = null;
    }

    @Override
    public <T extends View> T i(int resId) {
        // With no root view every lookup returns null, which is why o() null-checks each tile
        // before adding its listener.
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(resId);
    }

    @Override
    public View c0(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        this.rootView = super.c0(inflater, viewGroup, savedInstanceState);
        // Falls back to inflating the layout itself when the parent returns no view, so rootView
        // is set whenever this returns.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_pelvicfloorhistory_new, viewGroup, false);
        }
        return this.rootView;
    }

    @Override
    public void o(i.a.a.d.a finder) {
        this.mode1Layout = ((RelativeLayout) finder.i(R.id.rl_mode1));
        this.mode2Layout = ((RelativeLayout) finder.i(R.id.rl_mode2));
        this.mode3Layout = ((RelativeLayout) finder.i(R.id.rl_mode3));
        this.mode4Layout = ((RelativeLayout) finder.i(R.id.rl_mode4));
        this.mode5Layout = ((RelativeLayout) finder.i(R.id.rl_mode5));
        this.numberText1 = ((TextView) finder.i(R.id.tv_number1));
        this.numberText2 = ((TextView) finder.i(R.id.tv_number2));
        this.numberText3 = ((TextView) finder.i(R.id.tv_number3));
        this.numberText4 = ((TextView) finder.i(R.id.tv_number4));
        this.numberText5 = ((TextView) finder.i(R.id.tv_number5));
        // A missing tile simply gets no listener. The count labels are not checked here, so
        // refreshCounts needs them all present.
        if (this.mode1Layout != null) {
            this.mode1Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AllevikHistoryFragmentNew_.this.onModeClick(view);
                }
            });
        }


        if (this.mode2Layout != null) {
            this.mode2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    AllevikHistoryFragmentNew_.this.onModeClick(arg0);
                }
            });
        }


        if (this.mode3Layout != null) {
            this.mode3Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    AllevikHistoryFragmentNew_.this.onModeClick(arg0);
                }
            });
        }


        if (this.mode4Layout != null) {
            this.mode4Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    AllevikHistoryFragmentNew_.this.onModeClick(arg0);
                }
            });
        }


        if (this.mode5Layout != null) {
            this.mode5Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    AllevikHistoryFragmentNew_.this.onModeClick(arg0);
                }
            });
        }


        setTitleText(R.string.pelvic_floor_history_record);
        NewHistoryMenuClickListener listener = new NewHistoryMenuClickListener(this);
        setRightIcon(R.mipmap.nav_ic_more, listener);
    }


    public void t0(View view, Bundle savedInstanceState) {
        // super.t0 runs first, so the content layout, host activity and DAOs exist before
        // viewInjector.a is called.
        super.t0(view, savedInstanceState);
        this.viewInjector.a(this);
    }


}
