/*
 * Follows the pattern of the other screens. onCreate registers this activity on its own notifier,
 * runs the parent onCreate, restores the previous notifier and sets activity_photo_select, and
 * each setContentView fires the notifier. onViewChanged then binds the grid and the close button,
 * titles the bar, builds the adapter on the photos list and only then calls loadPhotos. Every new
 * content view builds a fresh adapter and reloads the media store.
 */
package com.jaldafen.abroadaccuratehealthy.im.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jaldafen.abroadaccuratehealthy.R;

import app.chat.adapter.ImageAdapter;
import app.chat.listener.PhotoSelectCloseListener;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds activity_photo_select: the picture grid and the close button, then lists the pictures.
 */
public final class PhotoSelectActivityNew_ extends PhotoSelectActivityNew implements HasViews, OnViewChangedListener {

    /**
     * Fired by each setContentView override; this activity is its only listener, registered in
     * onCreate.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        photoGrid = finder.internalFindViewById(R.id.gv_photo);
        View closeView = finder.internalFindViewById(R.id.tv_close);
        initTitleBar();
        setTitleText("选择图片");
        if (closeView != null) {
            closeView.setOnClickListener(new PhotoSelectCloseListener(this));
        }
        // The adapter has to exist before loadPhotos, which ends by notifying it.
        imageAdapter = new ImageAdapter(this, photos, R.layout.item_photo);
        photoGrid.setAdapter(imageAdapter);
        loadPhotos();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // Set after the notifier is restored; the override fires viewInjector itself, so the
        // binding and loading happen here.
        setContentView(R.layout.activity_photo_select);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams v) {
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

    public static class IntentBuilder_ extends ActivityIntentBuilder<PhotoSelectActivityNew_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, PhotoSelectActivityNew_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Without an Activity context the request code is dropped and no result is delivered.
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
