/*
 * Shows one OxygenData record on a share screen: the record comes from the intent extras, and the
 * layout's views are bound once content is set. The record's readings and parsed JSON series then
 * fill the texts and the two charts, and a share dialog opens over the head layout. onCreate
 * routes view-change notices to viewNotifier, so every setContentView overload ends in
 * onViewChanged. loadExtras runs before super.onCreate and again on setIntent, which keeps
 * oxygenData in step with the current intent.
 */
package com.jaldafen.abroadaccuratehealthy.oxygen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.OxygenData;
import com.jaldafen.abroadaccuratehealthy.oxygen.widget.NewChartView;
import com.jaldafen.abroadaccuratehealthy.share.CustomShareDialog;

import app.ble.core.ConfigPrefs;
import app.oxygen.listener.OxygenShareClickListener;
import app.oxygen.listener.OxygenShareIntListToken;
import app.oxygen.listener.OxygenShareIntListTypeToken;

import common.util.DateUtil;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OxygenShareActivity_ extends OxygenShareActivity
    implements HasViews, OnViewChangedListener
{

    public static final int DEFAULT_INDEX = 0;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public OxygenShareActivity_()
    {
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        // Looks up views through getDelegate(), the same object that the two-argument
        // setContentView hands its view to.
        return getDelegate().findViewById(i);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        headLayout = (LinearLayout)hasViews.internalFindViewById(R.id.ll_head);
        spoChart = (NewChartView)hasViews.internalFindViewById(R.id.ncv_spo);
        prChart = (NewChartView)hasViews.internalFindViewById(R.id.ncv_pr);
        timeText = (TextView)hasViews.internalFindViewById(R.id.tv_textTime);
        timeLongText = (TextView)hasViews.internalFindViewById(R.id.tv_timeLong);
        oxygenMaxText = (TextView)hasViews.internalFindViewById(R.id.tv_oxygenMax);
        heartMaxText = (TextView)hasViews.internalFindViewById(R.id.tv_heartMax);
        oxygenMiniText = (TextView)hasViews.internalFindViewById(R.id.tv_oxygenMini);
        heartMiniText = (TextView)hasViews.internalFindViewById(R.id.tv_heartMini);
        oxygenAverageText = (TextView)hasViews.internalFindViewById(R.id.tv_oxygenAverage);
        heartAverageText = (TextView)hasViews.internalFindViewById(R.id.tv_heartAverage);
        remarksText = (TextView)hasViews.internalFindViewById(R.id.tv_remarks);
        initViews();
        setTitleText(R.string.share_oxygen_share);
        initTitleBar();
        setRightIcon(R.mipmap.nav_ic_share, new OxygenShareClickListener(this));
        // The fill-and-share block runs only when no dialog exists or the existing one is hidden.
        // While a dialog is showing, a later view change only rebinds the fields and the title
        // bar, so the texts, charts and dialog are not built twice.
        if(shareDialog == null || !shareDialog.isShowing())
        {
            prChart.setReduceY(30);
            initTitleBar();
            remarksText.setText(ConfigPrefs.getString2(OxygenShareActivity_.this, "Remarks"));
            timeText.setText(DateUtil.formatTime(oxygenData.oxygenTimeTest));
            timeLongText.setText(oxygenData.timeLong);
            // Concatenating "" turns each number into a CharSequence, because an int passed to
            // setText would be read as a string resource id.
            oxygenMaxText.setText(oxygenData.oxygenMax + "");
            oxygenMiniText.setText(oxygenData.oxygenMini + "");
            oxygenAverageText.setText(oxygenData.oxygenAverage + "");
            heartMaxText.setText(oxygenData.heartMax + "");
            heartMiniText.setText(oxygenData.heartMini + "");
            heartAverageText.setText(oxygenData.heartAverage + "");
            // Both series are parsed with their token's getType() and assigned before drawCharts
            // runs. This needs oxygenData to have been set by loadExtras.
            oxygenList = (List)gson.fromJson(oxygenData.oxygeJson, (new OxygenShareIntListToken(this)).getType());
            heartList = (List)gson.fromJson(oxygenData.heartJson, (new OxygenShareIntListTypeToken(this)).getType());
            drawCharts();
            // The dialog gets this activity as its context, activity and listener, and headLayout
            // as its content. setCancelable(false) keeps a back press from dismissing it.
            shareDialog = new CustomShareDialog(OxygenShareActivity_.this);
            shareDialog.context = OxygenShareActivity_.this;
            shareDialog.activity = OxygenShareActivity_.this;
            shareDialog.contentLayout = headLayout;
            shareDialog.setCancelable(false);
            shareDialog.listener = OxygenShareActivity_.this;
            shareDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Swapping in viewNotifier makes listeners registered during super.onCreate attach to it,
        // and the previous notifier is restored afterwards. Extras load first, so oxygenData is
        // set before the parent's onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here goes through setContentView(int), which notifies and so reaches
        // onViewChanged.
        setContentView(R.layout.activity_oxygen_share);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        getDelegate().setContentView(view, layoutparams);
        // Notifying after each content change rebinds the fields to the new views, and every
        // overload repeats this.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void drawCharts()
    {
        // The parent's drawing is handed to UiThreadExecutor with an empty id and zero delay, so
        // it runs on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                OxygenShareActivity_.super.drawCharts();
            }
        }, 0L);
    }

    public final void loadExtras()
    {
        Bundle bundle = getIntent().getExtras();
        // With no bundle or no "mdata" key, oxygenData is left as it was.
        if(bundle != null && bundle.containsKey("mdata"))
            oxygenData = (OxygenData)bundle.getParcelable("mdata");
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        loadExtras();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        @Override
        public PostActivityStarter startForResult(int i)
        {
            // Only an Activity can receive a result. From any other Context the request code is
            // dropped and the activity starts normally.
            if(context instanceof Activity)
                ((Activity)context).startActivityForResult(intent, i, null);
            else
                context.startActivity(intent);
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context)
        {
            super(context, OxygenShareActivity_.class);
        }

    }

}
