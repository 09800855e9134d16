/*
 * Wraps whatever layout a screen sets inside base_title_layout, so the screen's views sit in the
 * fl_base_content frame below a shared title bar. Each setContentView call inflates a fresh bar
 * and rebinds the public view fields to it. Later calls such as setTitleText and setRightIcon then
 * act on those views. The helpers check for null because the fields stay unset until the first
 * setContentView.
 */
package com.jaldafen.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaldafen.abroadaccuratehealthy.R;

/**
 * Screen with the app's title bar: every setContentView puts the layout under the bar of
 * base_title_layout (back button; the title and the right-hand views show once set).
 */
public class TopBaseActivity extends BaseAtys {
    public Gson gson = new Gson();
    public RelativeLayout topBarLayout;
    public ImageView backView;
    public TextView titleView;
    /** Right-hand icon (share, more, voice...). */
    public ImageView rightView;
    /** Second icon, left of rightView (save, download...). */
    public ImageView rightSecondView;
    /** Right-hand text action (start, save...). */
    public TextView rightButton;

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the layout's own root size is not applied; wrap then adds it
        // to the frame with match-parent size.
        super.setContentView(wrap(getLayoutInflater().inflate(layoutResID, null)));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(wrap(view));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        view.setLayoutParams(params);
        super.setContentView(wrap(view));
    }

    public View wrap(View content) {
        // A new bar is inflated on every call, so the fields only ever point at the views of the
        // latest content.
        View root = getLayoutInflater().inflate(R.layout.base_title_layout, null);
        ((FrameLayout) root.findViewById(R.id.fl_base_content)).addView(content,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        topBarLayout = root.findViewById(R.id.rl_base_title);
        backView = root.findViewById(R.id.iv_base_back);
        titleView = root.findViewById(R.id.tv_base_title);
        rightView = root.findViewById(R.id.iv_base_right);
        rightSecondView = root.findViewById(R.id.iv_base_right_second);
        rightButton = root.findViewById(R.id.tv_base_right);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon behaves like the system back key, so a screen's onBackPressed
                // override also handles it.
                onBackPressed();
            }
        });
        return root;
    }

    /** Shows the title bar with its back button. */
    public void initTitleBar() {
        if (topBarLayout != null) {
            topBarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the title view the first time text is set; before setContentView it does nothing.
     */
    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    public void setTitleText(int titleRes) {
        setTitleText(getString(titleRes));
    }

    /**
     * Delegates the image and visibility to the one-argument form, then replaces the click
     * listener.
     */
    public void setRightIcon(int iconRes, View.OnClickListener listener) {
        setRightIcon(iconRes);
        if (rightView != null) {
            rightView.setOnClickListener(listener);
        }
    }

    /** Changes the right-hand icon, keeping its listener. */
    public void setRightIcon(int iconRes) {
        if (rightView != null) {
            rightView.setImageResource(iconRes);
            rightView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike setRightIcon, this always sets the image and the listener together.
     */
    public void setRightSecondButton(int iconRes, View.OnClickListener listener) {
        if (rightSecondView != null) {
            rightSecondView.setImageResource(iconRes);
            rightSecondView.setVisibility(View.VISIBLE);
            rightSecondView.setOnClickListener(listener);
        }
    }
}
