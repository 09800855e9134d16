/*
 * Binds the views of AllevikHistoryFragmentNew and wires their clicks, using an
 * OnViewChangedNotifier owned by each instance. onCreate registers the fragment as a listener on
 * its own notifier. onCreateView keeps the root view, inflating the layout if the parent supplies
 * none. onViewCreated runs the parent setup and then fires the notifier. onViewChanged looks up
 * the five tiles and five count texts, routes every tile click to onModeClick, and sets the title
 * and the right menu icon. onDestroyView drops every view reference.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.fragment;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;

import app.allevik.treatment.listener.NewHistoryMenuClickListener;

public final class AllevikHistoryFragmentNew_ extends AllevikHistoryFragmentNew implements HasViews, OnViewChangedListener {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Set in onCreateView, read by internalFindViewById and cleared in onDestroyView; view lookups
     * work only while it is set.
     */
    public View rootView;

    /**
     * Holds this fragment as its single listener after onCreate; notifyViewChanged in
     * onViewCreated calls back into onViewChanged with this fragment as the finder.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped for this fragment's injector only around super.onCreate. The
        // previous value is put back afterwards.
        OnViewChangedNotifier old$injector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        // Registration adds the listener to whichever notifier is current, which is viewInjector
        // only because of the swap just above; swapping these two lines would register it on the
        // previous notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(old$injector);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are cleared after super.onDestroyView, so refreshCounts must not run again until onViewChanged() assigns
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
    public <T extends View> T internalFindViewById(int resId) {
        // With no root view every lookup returns null, which is why onViewChanged() null-checks each tile
        // before adding its listener.
        if (rootView == null) {
            return null;
        }
        // The cast is unchecked, so a view of the wrong type only fails with ClassCastException
        // when onViewChanged assigns it to a typed field.
        return (T) rootView.findViewById(resId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, viewGroup, savedInstanceState);
        if (this.rootView == null) {
            // Inflation passes attachToRoot false because the fragment manager attaches the
            // returned view to the container itself.
            this.rootView = inflater.inflate(R.layout.fragment_pelvicfloorhistory_new, viewGroup, false);
        }
        return this.rootView;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each lookup can return null, and the field is assigned regardless; only the listener
        // calls below are guarded.
        this.mode1Layout = ((RelativeLayout) finder.internalFindViewById(R.id.rl_mode1));
        this.mode2Layout = ((RelativeLayout) finder.internalFindViewById(R.id.rl_mode2));
        this.mode3Layout = ((RelativeLayout) finder.internalFindViewById(R.id.rl_mode3));
        this.mode4Layout = ((RelativeLayout) finder.internalFindViewById(R.id.rl_mode4));
        this.mode5Layout = ((RelativeLayout) finder.internalFindViewById(R.id.rl_mode5));
        this.numberText1 = ((TextView) finder.internalFindViewById(R.id.tv_number1));
        this.numberText2 = ((TextView) finder.internalFindViewById(R.id.tv_number2));
        this.numberText3 = ((TextView) finder.internalFindViewById(R.id.tv_number3));
        this.numberText4 = ((TextView) finder.internalFindViewById(R.id.tv_number4));
        this.numberText5 = ((TextView) finder.internalFindViewById(R.id.tv_number5));
        // All five tiles share onModeClick, which chooses the target screen from the clicked
        // view's id.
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


        // The title and right icon are set again each time the view is created, and the menu
        // listener receives this fragment.
        setTitleText(R.string.pelvic_floor_history_record);
        NewHistoryMenuClickListener listener = new NewHistoryMenuClickListener(this);
        setRightIcon(R.mipmap.nav_ic_more, listener);
    }


    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super.onViewCreated runs first, so the content layout, host activity and DAOs exist before
        // viewInjector.notifyViewChanged is called.
        super.onViewCreated(view, savedInstanceState);
        // Fragments get onViewCreated before onResume, so the count fields are bound by the time
        // refreshCounts runs from onResume.
        this.viewInjector.notifyViewChanged(this);
    }


}
