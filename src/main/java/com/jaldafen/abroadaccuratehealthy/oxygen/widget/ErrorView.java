/*
 * Builds a centred text placeholder whose message depends on a LoadState. The constructor creates
 * the single TextView and starts with the no-data message. Callers get one through create or
 * newInstance, which also make it fill its parent, and change the text later with setView.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;

import app.page.state.LoadState;

/**
 * Empty or error placeholder of a list: one centred line of text chosen by setView. The screens
 * add it beside their list and show it when there is nothing to list; a click on it reloads.
 */
public class ErrorView extends LinearLayout {
    public TextView messageText;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        messageText = new TextView(context);
        messageText.setTextColor(Color.parseColor("#666666"));
        // Text size in scaled pixels, the TextView default unit.
        messageText.setTextSize(15);
        messageText.setGravity(Gravity.CENTER);
        addView(messageText);
        setView(LoadState.NoData);
    }

    public static ErrorView create(Context context) {
        ErrorView view = new ErrorView(context);
        // Fills the parent on both axes, so the message is centred in the whole area the list
        // would use.
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Same as create.
     */
    public static ErrorView newInstance(Context context) {
        return create(context);
    }

    /**
     * None shows no text; NetWork asks to retry; NoData and NoDataText say there is nothing.
     */
    public void setView(LoadState state) {
        if (state == LoadState.NetWork) {
            messageText.setText(R.string.widget_network_error);
        } else if (state == LoadState.None) {
            messageText.setText("");
        } else {
            messageText.setText(R.string.widget_no_data);
        }
    }
}
