/*
 * Adds view binding and intent handling to OxygenExceptionDetailsActivity. onCreate reads the
 * "mOxygenData" extra and runs the parent creation with this class's notifier in place, then sets
 * the layout. Each setContentView variant fires the notifier, whose callback onViewChanged looks
 * up every view field and then calls initView. IntentBuilder_ builds the intent that launches this
 * class.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.OxygenData;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.NewChartView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OxygenExceptionDetailsActivity_ extends OxygenExceptionDetailsActivity
    implements HasViews, OnViewChangedListener
{

    public static final int NONE = 0;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is in place, with the activity registered as its listener, only
        // for the length of super.onCreate; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Loading the extras before super.onCreate sets oxygenData before any layout notification
        // can reach initView.
        loadIntentData();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged and so initView.
        setContentView(R.layout.activity_oxygen_exception_details);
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
        // This overload calls getDelegate() directly instead of super before notifying.
        getDelegate().setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent replaces oxygenData from its extras but does not rerun initView, so the
        // screen changes only on a later layout notification.
        super.setIntent(newIntent);
        loadIntentData();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTextTime = ((TextView) hasViews.internalFindViewById(R.id.tv_textTime));
        hasViews.internalFindViewById(R.id.tv_timeLong);
        tvName = ((TextView) hasViews.internalFindViewById(R.id.Tv_Name));
        tvSex = ((TextView) hasViews.internalFindViewById(R.id.Tv_Sex));
        tvWeight = ((TextView) hasViews.internalFindViewById(R.id.Tv_Weight));
        tvAge = ((TextView) hasViews.internalFindViewById(R.id.Tv_Age));
        tvHeight = ((TextView) hasViews.internalFindViewById(R.id.Tv_Height));
        tvOxygenMax = ((TextView) hasViews.internalFindViewById(R.id.tv_oxygenMax));
        tvHeartMax = ((TextView) hasViews.internalFindViewById(R.id.tv_heartMax));
        tvOxygenMin = ((TextView) hasViews.internalFindViewById(R.id.tv_oxygenMini));
        tvHeartMin = ((TextView) hasViews.internalFindViewById(R.id.tv_heartMini));
        tvOxygenAverage = ((TextView) hasViews.internalFindViewById(R.id.tv_oxygenAverage));
        tvHeartAverage = ((TextView) hasViews.internalFindViewById(R.id.tv_heartAverage));
        tvRole = ((TextView) hasViews.internalFindViewById(R.id.tv_role));
        ivUserInfo = ((ImageView) hasViews.internalFindViewById(R.id.iv_userInfo));
        spoChart = ((NewChartView) hasViews.internalFindViewById(R.id.ncv_spo));
        prChart = ((NewChartView) hasViews.internalFindViewById(R.id.ncv_pr));
        scrollView = ((ScrollView) hasViews.internalFindViewById(R.id.mscolview));
        // initView runs last, once every field it writes to is bound.
        initView();
    }

    public final void loadIntentData() {
        final Bundle extras_ = getIntent().getExtras();
        // Missing extras or a missing key leave oxygenData as it was.
        if (extras_!= null) {
            if (extras_.containsKey("mOxygenData")) {
                oxygenData = ((OxygenData) extras_.getParcelable("mOxygenData"));
            }
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, OxygenExceptionDetailsActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context passes the request code on; any other Context starts the
            // screen plainly, so no result comes back.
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
