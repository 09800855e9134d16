/*
 * Binds the six setting fields and the confirm button of the settings screen, then calls
 * showSettings. onCreate wraps the base onCreate with this class's view-change notifier, so
 * setInfo is already loaded when setContentView fires onViewChanged. Every setContentView variant
 * notifies again. IntentBuilder_ starts the screen from a context.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jaldafen.abroadaccuratehealthy.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the settings fields of activity_oxygen_set; tv_confirm goes to onConfirm.
 */
public final class OxygenSetActivity_ extends OxygenSetActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs inside the notifier swap and before setContentView, so setInfo
        // exists before showSettings reads it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_oxygen_set);
    }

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
        // Finds views through the activity's getDelegate().
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.heartHighEdit = ((EditText) hasViews.internalFindViewById(R.id.et_heartHigh));
        this.heartLowEdit = ((EditText) hasViews.internalFindViewById(R.id.et_heartLow));
        this.roleEdit = ((EditText) hasViews.internalFindViewById(R.id.et_role));
        this.prHighEdit = ((EditText) hasViews.internalFindViewById(R.id.et_prHigh));
        this.prLowEdit = ((EditText) hasViews.internalFindViewById(R.id.et_prLow));
        this.spLowEdit = ((EditText) hasViews.internalFindViewById(R.id.et_spLow));
        View view_tv_confirm = hasViews.internalFindViewById(R.id.tv_confirm);
        // The confirm listener is attached only when tv_confirm exists in the layout.
        if (view_tv_confirm != null) {
            view_tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OxygenSetActivity_.this.onConfirm();
                }
            });
        }
        showSettings();
    }

    /**
     * Returns a builder whose Intent targets OxygenSetActivity_.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, OxygenSetActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // From an activity, the result comes back to it with lastOptions. From any other
            // context the screen starts without a result, and requestCode is unused.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }

}
