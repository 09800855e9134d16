/*
 * Adds view wiring and an intent builder to LogoutActivity. onCreate makes viewInjector the
 * current notifier while the parent onCreate runs, then sets the activity_logout layout. Each
 * setContentView overload fires viewInjector, which calls back onViewChanged. There the logout
 * button is hooked to a confirm dialog, the tips text to LogoutTipsActivity_, and the inherited
 * title bar gets a fixed title.
 */
package com.jaldafen.abroadaccuratehealthy.main.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.widget.CustomExitDialog;

import app.account.ui.LogoutConfirmListener;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LogoutActivity_
    extends LogoutActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier that holds this activity as its listener; every setContentView overload fires it
     * once the content is in place.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Either lookup returns null when the layout lacks that id, and each listener is attached
        // only if its view was found.
        View view = finder.internalFindViewById(R.id.bt_logout);
        View view1 = finder.internalFindViewById(R.id.tv_Tips);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View paramView) {
                    LogoutActivity activity = LogoutActivity_.this;
                    // Every click builds a new dialog and overwrites exitDialog, so the field
                    // points at the latest one.
                    CustomExitDialog dialog = new CustomExitDialog(activity);
                    activity.exitDialog = dialog;
                    dialog.listener = new LogoutConfirmListener(activity);
                    dialog.show();
                    // The labels are changed after show() and are reached through exitDialog,
                    // which holds the same dialog as the local variable here.
                    activity.exitDialog.confirmButton.setText("账号注销");
                    activity.exitDialog.cancelButton.setText("取消注销");
                }

            });
        }
        if (view1 != null) {
            view1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View paramView) {
                    new LogoutTipsActivity_.IntentBuilder_(LogoutActivity_.this).start();
                }

            });
        }
        // initTitleBar() runs before titleView is touched.
        initTitleBar();
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("注销账户");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was current, so it can be put back after
        // the parent onCreate. Meanwhile registrations go to viewInjector.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // Setting the layout fires notifyViewChanged, so onViewChanged runs at the end of
        // onCreate, after the parent's setup.
        setContentView(R.layout.activity_logout);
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
        extends ActivityIntentBuilder<LogoutActivity_.IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, LogoutActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can get a result back. For any other context the
            // requestCode is dropped and the intent is started plainly.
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
