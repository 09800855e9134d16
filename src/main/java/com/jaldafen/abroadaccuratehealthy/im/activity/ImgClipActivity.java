/*
 * State that ImgClipActivity_ fills in: the source path from the intent, the bound picture, border
 * and title bar.
 */
package com.jaldafen.abroadaccuratehealthy.im.activity;

import android.view.View;
import android.widget.ImageView;

import com.jaldafen.abroadaccuratehealthy.im.widget.ClipBorderView;
import com.jaldafen.base.TopBaseActivity;

/**
 * Clip screen of the avatar: shows the picture under a square border; ClipConfirmClickListener
 * cuts the square out and returns it (result 666, extra "selImageList"). ImgClipActivity_ binds
 * the views.
 */
public class ImgClipActivity extends TopBaseActivity {

    /**
     * Stays null when the intent has no "imgPath" extra, and then no picture is loaded.
     */
    public String imgPath;
    public ImageView clipImage;
    public ClipBorderView clipBorderView;
    public View titleBar;
    public int statusBarHeight;
    public int titleBarHeight;

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }
}
