/*
 * Stand-in for NiceSpinner (the app carries it under its own package; its adapters are app.widget.spinner.*),
 * which no registry serves: members the app calls only, own code written from the callers.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.vallador.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Arrays;

import app.widget.spinner.DefaultTextConverter;
import app.widget.spinner.ExcludingListAdapter;
import app.widget.spinner.SpinnerItemMarker;

/**
 * Shows the selected entry of its android:entries; a tap opens a list of the other entries, and picking one
 * selects it and tells the listener.
 */
public class NiceSpinner extends AppCompatTextView {
    private final ListPopupWindow popup;
    private ExcludingListAdapter<CharSequence> adapter;
    private int selectedIndex;
    private SpinnerItemMarker onSpinnerItemSelectedListener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            // the list leaves out the selected entry, so positions from it on stand one further
            int index = position >= selectedIndex ? position + 1 : position;
            select(index);
            popup.dismiss();
            if (onSpinnerItemSelectedListener != null) {
                onSpinnerItemSelectedListener.onItemSelected(this, view, index, id);
            }
        });
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null && entries.length > 0) {
            adapter = new ExcludingListAdapter<>(context, Arrays.asList(entries), getCurrentTextColor(),
                    android.R.color.transparent, new DefaultTextConverter(), app.widget.spinner.TextAlignment.START);
            popup.setAdapter(adapter);
            select(0);
        }
    }

    private void select(int index) {
        selectedIndex = index;
        adapter.skipPosition = index;
        adapter.notifyDataSetChanged();
        setText(adapter.getItemAt(index));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnSpinnerItemSelectedListener(SpinnerItemMarker listener) {
        onSpinnerItemSelectedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled() && adapter != null && event.getActionMasked() == MotionEvent.ACTION_UP && !popup.isShowing()) {
            popup.show();
            performClick();
        }
        return isEnabled() || super.onTouchEvent(event);
    }
}
