/*
 * Connects ProblemFeedbackActivity to the activity_problem_feedback layout and provides an intent
 * builder for it. onCreate puts viewInjector in place around the parent onCreate, then sets the
 * layout. Each setContentView overload fires viewInjector, which calls onViewChanged. There the
 * three view fields are looked up, the time row gets a click listener, the title bar is set up,
 * and a FeedbackTextWatcher built with this activity is attached to the text field.
 */
package com.jaldafen.abroadaccuratehealthy.main.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;

import app.account.ui.FeedbackTextWatcher;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProblemFeedbackActivity_
    extends ProblemFeedbackActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // A lookup returns null if the layout lacks the id. Only timeLayout is checked, while
        // contentEdit is used below without a check, so et_context must be present in the layout.
        contentEdit = ((EditText) finder.internalFindViewById(R.id.et_context));
        contentCountText = ((TextView) finder.internalFindViewById(R.id.tv_contextNum));
        timeLayout = ((RelativeLayout) finder.internalFindViewById(R.id.rl_time));
        if (timeLayout != null) {
            timeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View paramView) {
                    paramView.getId();
                }

            });
        }
        // initTitleBar() runs before setTitleText.
        initTitleBar();
        setTitleText(R.string.app__problem);
        // The watcher is built with this activity after the view fields are assigned, so any field
        // it reads from the activity is already set by then.
        contentEdit.addTextChangedListener(new FeedbackTextWatcher(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds this activity to whichever notifier is current, which
        // is viewInjector at this point.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        setContentView(R.layout.activity_problem_feedback);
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
        extends ActivityIntentBuilder<ProblemFeedbackActivity_.IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, ProblemFeedbackActivity_.class);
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
