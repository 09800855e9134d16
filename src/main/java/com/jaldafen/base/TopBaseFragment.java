/*
 * Builds a tab page on base_title_layout with its back icon hidden, and keeps the frame, bar and
 * right-hand icons in public fields. onCreateView must run before setContentLayout or the title
 * helpers, which do nothing while those fields are null. A subclass that overrides onCreateView
 * has to call through to it to get the bar.
 */
package com.jaldafen.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaldafen.abroadaccuratehealthy.R;

/**
 * Tab page with the app's title bar (no back button): onCreateView returns base_title_layout,
 * and setContentLayout puts the page's own layout under the bar. The title and the right-hand
 * icons show once set.
 */
public class TopBaseFragment extends Fragment {
    public FrameLayout contentLayout;
    public RelativeLayout topBarLayout;
    public TextView titleView;
    /** Right-hand icon (more, refresh...). */
    public ImageView rightView;
    /** Second icon, left of rightView. */
    public ImageView rightSecondView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container but not attached, as the fragment manager adds the returned
        // view itself.
        View baseRootView = inflater.inflate(R.layout.base_title_layout, container, false);
        contentLayout = baseRootView.findViewById(R.id.fl_base_content);
        topBarLayout = baseRootView.findViewById(R.id.rl_base_title);
        titleView = baseRootView.findViewById(R.id.tv_base_title);
        rightView = baseRootView.findViewById(R.id.iv_base_right);
        rightSecondView = baseRootView.findViewById(R.id.iv_base_right_second);
        // The back icon is gone rather than invisible, so it takes no space in the bar.
        baseRootView.findViewById(R.id.iv_base_back).setVisibility(View.GONE);
        return baseRootView;
    }

    /**
     * Puts the page's layout under the title bar, in place of any earlier one; returns the
     * container holding it.
     */
    public View setContentLayout(int layoutResID) {
        if (contentLayout != null) {
            // Clearing first makes a second call replace the page instead of stacking both
            // layouts.
            contentLayout.removeAllViews();
            // Attached straight into the frame, so the page root keeps the layout parameters
            // written in its XML.
            LayoutInflater.from(contentLayout.getContext()).inflate(layoutResID, contentLayout, true);
        }
        // Null when called before onCreateView.
        return contentLayout;
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    public void setTitleText(int titleRes) {
        // getString needs the fragment attached to a context.
        setTitleText(getString(titleRes));
    }

    public void setRightIcon(int iconRes, View.OnClickListener listener) {
        show(rightView, iconRes, listener);
    }

    public void setRightSecondButton(int iconRes, View.OnClickListener listener) {
        show(rightSecondView, iconRes, listener);
    }

    public void show(ImageView icon, int iconRes, View.OnClickListener listener) {
        if (icon != null) {
            icon.setImageResource(iconRes);
            icon.setVisibility(View.VISIBLE);
            icon.setOnClickListener(listener);
        }
    }
}
