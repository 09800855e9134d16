/*
 * Binds the timetable screen's views after its layout is set and then runs its setup. onCreate
 * installs this instance's notifier around the base onCreate and then sets the layout. Each
 * setContentView overload fires the notifier, and onViewChanged then looks up the days text and
 * the list, makes a tap on the days text open the date dialog, and calls afterViews. The nested
 * builder starts the screen with or without a request code.
 */
package com.jaldafen.abroadaccuratehealthy.fetalheart;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PregnantWeeksActivity_ extends PregnantWeeksActivity implements HasViews, OnViewChangedListener {
    public final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    public static final int INITIAL_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier only during super.onCreate lets the base class set preferenceStore
        // first, while any registrations land on this instance's notifier. The old notifier is
        // restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_pregnant_weeks);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_PregnantDays = (TextView) hasViews.internalFindViewById(R.id.tv_PregnantDays);
        lv_mlist = (ListView) hasViews.internalFindViewById(R.id.lv_mlist);
        // The click listener is attached only when the view exists in the layout.
        if (tv_PregnantDays !=null) {
            tv_PregnantDays.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PregnantWeeksActivity_.this.showTimeDialog();
                }
            });
        }
        // Runs last so that afterViews sees both fields already assigned.
        afterViews();
    }


    public static class IntentBuilder_ extends ActivityIntentBuilder<PregnantWeeksActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, PregnantWeeksActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // An Activity context can receive a result for requestCode; other contexts use
            // startActivity and ignore the code.
            if (this.context instanceof Activity) {
                Activity activity = (Activity) this.context;
                activity.startActivityForResult(this.intent, requestCode, null);
                return new PostActivityStarter(activity);
            }
            Context context = this.context;
            context.startActivity(this.intent);
            return new PostActivityStarter(this.context);
        }
    }

}
