/*
 * Binds the views of the scan screen and carries the "source" extra into the base activity's
 * field. onCreate installs this class's view-change notifier around the base onCreate. The
 * setContentView overrides fire that notifier, which runs onViewChanged to fill the view fields
 * and attach the listeners. IntentBuilder_ builds the Intent for this screen with the source and
 * jumpStatus extras, and starts it from a fragment, an activity or a plain context.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.SpreadView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.oxygen.listener.OxygenDeviceItemClickListener;

/**
 * Binds the scan screen (activity_oxygen_scan): the device grid opens a device on tap, and
 * bt_quey / iv_mark go to onClick. Extra "source" (100 from the baby-oxygen monitor) sets source.
 */
public final class OxygenScanActivity_ extends OxygenScanActivity
    implements HasViews, OnViewChangedListener
{

    public static final String SOURCE_EXTRA = "source";
    public static final String JUMP_STATUS_EXTRA = "jumpStatus";
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap and the registration wrap super.onCreate, and the previous notifier is
        // restored afterwards. Extras are injected first, so source is already set when the base
        // onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged through the overridden setContentView.
        setContentView(R.layout.activity_oxygen_scan);
    }

    /**
     * source is overwritten only when the extra is present; otherwise it keeps its current value.
     */
    public void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null && extras_.containsKey(SOURCE_EXTRA)) {
            this.source = extras_.getInt(SOURCE_EXTRA);
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Every setContentView variant notifies after the layout is set, so the view fields are bound
     * again whenever the content changes.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.btnMark = hasViews.internalFindViewById(R.id.iv_mark);
        this.gvDevice = ((GridView) hasViews.internalFindViewById(R.id.gv_device));
        this.llEmpty = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_empty));
        this.svSearch = ((SpreadView) hasViews.internalFindViewById(R.id.sv_search));
        this.ivSearch = ((ImageView) hasViews.internalFindViewById(R.id.iv_search));
        this.tvSearch = ((TextView) hasViews.internalFindViewById(R.id.tv_search));
        this.titleTitle = ((TextView) hasViews.internalFindViewById(R.id.title_top));
        this.titleSub = ((TextView) hasViews.internalFindViewById(R.id.title_sub));
        View view_bt_quey = hasViews.internalFindViewById(R.id.bt_quey);
        if (view_bt_quey != null) {
            view_bt_quey.setOnClickListener(this);
        }
        if (this.btnMark != null) {
            this.btnMark.setOnClickListener(this);
        }
        if (this.gvDevice != null) {
            this.gvDevice.setOnItemClickListener(new OxygenDeviceItemClickListener(this));
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {
        /**
         * Set only by the fragment constructor; when present, results go back to that fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OxygenScanActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OxygenScanActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment start sends the result to the fragment. An activity start passes
            // lastOptions. From any other context the screen starts without a result, so
            // requestCode is not used.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ jumpStatus(int jumpStatus) {
            return super.extra(JUMP_STATUS_EXTRA, jumpStatus);
        }

        public IntentBuilder_ source(int source) {
            return super.extra(SOURCE_EXTRA, source);
        }
    }

}
