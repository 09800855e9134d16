/*
 * Ties ReportListActivity to the activity_report_list layout and adds an intent builder for it.
 * viewInjector is current while the parent onCreate runs, the layout is set afterwards, and each
 * setContentView overload fires it so that onViewChanged runs. onViewChanged finds the content
 * frame, sets up the title bar, and adds a new ErrorView in the NoData state to that frame.
 */
package com.jaldafen.abroadaccuratehealthy.main.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.ErrorView;

import app.page.state.LoadState;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportListActivity_
    extends ReportListActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // contentLayout is used below without a null check, so fl_content must be in the layout.
        contentLayout = ((FrameLayout) finder.internalFindViewById(R.id.fl_content));
        ListView view = ((ListView) finder.internalFindViewById(R.id.lv_ReportList));
        initTitleBar();
        setTitleText(R.string.my_report);
        // Each run of onViewChanged creates a new ErrorView and adds it to the frame found in that
        // same run.
        errorView = ErrorView.create(this);
        // The state is set before the view is attached, so it goes into the frame already in
        // NoData.
        errorView.setView(LoadState.NoData);
        contentLayout.addView(errorView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        setContentView(R.layout.activity_report_list);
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

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ReportListActivity_.IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, ReportListActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A non-Activity context cannot return a result, so the request code is dropped there.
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
