/*
 * Ties AllevikMoniterFragment to its layout through the view-changed notifier. onCreate registers
 * the fragment, and onViewCreated triggers onViewChanged, which looks up the widgets, wires the
 * tile clicks, sets the title and shows the current link state. onDestroyView clears the widget
 * fields again.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.pelvicfloor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of AllevikMoniterFragment: binds the connection label and the five program
 * tiles, and sends every tile click to onTreatmentClick.
 */
public final class AllevikMoniterFragment_ extends AllevikMoniterFragment implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration reaches this fragment's notifier only while super.onCreate runs. The
        // previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        // Searches getView instead of a stored root, so it returns null before the view exists and
        // after it is gone.
        View view = getView();
        return view == null ? null : (T) view.findViewById(resId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bluetoothStatusText = null;
        treatmentLayout1 = null;
        treatmentLayout2 = null;
        treatmentLayout3 = null;
        treatmentLayout4 = null;
        treatmentLayout5 = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        bluetoothStatusText = (TextView) finder.internalFindViewById(R.id.tv_bluetoothStatus);
        treatmentLayout1 = (LinearLayout) finder.internalFindViewById(R.id.ll_treatment1);
        treatmentLayout2 = (LinearLayout) finder.internalFindViewById(R.id.ll_treatment2);
        treatmentLayout3 = (LinearLayout) finder.internalFindViewById(R.id.ll_treatment3);
        treatmentLayout4 = (LinearLayout) finder.internalFindViewById(R.id.ll_treatment4);
        treatmentLayout5 = (LinearLayout) finder.internalFindViewById(R.id.ll_treatment5);
        View.OnClickListener tileListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllevikMoniterFragment_.this.onTreatmentClick(view);
            }
        };
        // A tile missing from the layout stays null and is skipped.
        for (LinearLayout tile : new LinearLayout[]{treatmentLayout1, treatmentLayout2, treatmentLayout3, treatmentLayout4, treatmentLayout5}) {
            if (tile != null) {
                tile.setOnClickListener(tileListener);
            }
        }
        setTitleText(R.string.pelvic_floor_option_title);
        // Shows the connection state only once, at binding. A later change shows only if
        // updateBluetoothState is called again.
        updateBluetoothState(bluetoothHelper.isLinkAlive());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding follows super.onViewCreated, so the base class's onViewCreated runs before any
        // widget field is set.
        this.viewInjector.notifyViewChanged(this);
    }
}
