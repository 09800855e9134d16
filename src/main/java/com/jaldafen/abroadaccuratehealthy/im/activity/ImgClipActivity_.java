/*
 * onCreate makes this activity's notifier current and registers on it, reads the extras and runs
 * the parent onCreate. It then restores the previous notifier and sets the layout. Every
 * setContentView variant fires the notifier, so onViewChanged runs after each content change: it
 * binds the views, titles the bar, attaches the confirm listener and loads the picture. Because
 * the extras are read before the layout is set, imgPath is already known when the picture loads.
 */
package com.jaldafen.abroadaccuratehealthy.im.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.jaldafen.abroadaccuratehealthy.R;

import app.chat.listener.ClipConfirmClickListener;

import java.io.File;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds activity_img_clip: the picture of extra "imgPath", the border and the confirm tap.
 */
public final class ImgClipActivity_ extends ImgClipActivity implements HasViews, OnViewChangedListener {

    /**
     * Notifier this activity registers on in onCreate; every setContentView override fires it.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups go through the activity's delegate, the same one the setContentView variants
        // fill.
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        clipImage = finder.internalFindViewById(R.id.iv_clip);
        clipBorderView = finder.internalFindViewById(R.id.clip_border);
        View confirmView = finder.internalFindViewById(R.id.tv_confirm);
        titleBar = topBarLayout;
        initTitleBar();
        setTitleText("裁剪");
        if (confirmView != null) {
            confirmView.setOnClickListener(new ClipConfirmClickListener(this));
        }
        // Glide reads the file and puts the picture into clipImage; with no path the image view
        // stays empty.
        if (imgPath != null) {
            Glide.with(this).load(new File(imgPath)).into(clipImage);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Must come before the layout is set, so that onViewChanged sees imgPath.
        injectExtras_();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // Set after the notifier is restored; the override below fires viewInjector itself, so the
        // binding happens here.
        setContentView(R.layout.activity_img_clip);
    }

    public final void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null && extras_.containsKey("imgPath")) {
            imgPath = extras_.getString("imgPath");
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams v) {
        // Goes straight to the delegate instead of super, then notifies like the other two
        // variants.
        getDelegate().setContentView(view, v);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<ImgClipActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, ImgClipActivity_.class);
        }

        public ImgClipActivity_.IntentBuilder_ imgPath(String imgPath) {
            // Stores the path under "imgPath", the key injectExtras_ reads back.
            return super.extra("imgPath", imgPath);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can wait for a result; any other context starts the screen plainly,
            // the request code is dropped and no result comes back.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
