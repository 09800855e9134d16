/*
 * Reads launch extras into the monitor screen's fields, binds its views once the layout is set,
 * and sends every control button to onControlClick. onCreate reads extras before the base onCreate
 * runs. setContentView then calls helper.notifyViewChanged, which reaches onViewChanged.
 * onViewChanged binds the views, sets the title bar and voice icon, picks the minutes to display
 * and puts the controls in their idle state. IntentBuilder_ writes its extras under the same keys
 * that loadIntentExtras reads.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.ChooseTreatmentInfo;

import app.monitor.allevik.listener.AllevikMonitorStartClickListener;
import app.monitor.allevik.listener.AllevikMonitorVoiceClickListener;


import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Adds launch-extra parsing, view binding and click wiring to the monitor screen. The overrides at
 * the bottom never call their base methods directly; each base call runs only inside a Runnable
 * handed to UiThreadExecutor.runTask.
 */
public final class AllevikMonitorActivity_
    extends AllevikMonitorActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Every setContentView overload calls notifyViewChanged on this helper. The helper forwards
     * the call to the listeners registered while it was the current notifier in onCreate, which
     * here means this activity.
     */
    public final OnViewChangedNotifier helper = new OnViewChangedNotifier();
    public static final int DEFAULT_TILE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this activity's notifier while the base class is being created
        OnViewChangedNotifier orig = OnViewChangedNotifier.replaceNotifier(helper);
        // The current notifier is swapped for this instance's helper only while super.onCreate runs,
        // then put back. Reading extras first means planResId, bodyPart, isCustomPlan,
        // currentTreatment and durationMinutes are already set when the base class starts.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(orig);
        // The original notifier has already been restored, but helper still holds this activity as
        // a listener. The notification raised inside setContentView therefore reaches
        // onViewChanged, after the base onCreate has finished.
        setContentView(R.layout.activity_allevik_monitor);
    }

    /**
     * A field changes only when its key is present. A null extras bundle or a missing key leaves
     * the field at its current value.
     */
    private void loadIntentExtras() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("Tile")) {
                planResId = extras_.getInt("Tile");
            }
            if (extras_.containsKey("TypeCom")) {
                bodyPart = extras_.getByte("TypeCom");
            }
            if (extras_.containsKey("typeTreatment")) {
                extras_.getByte("typeTreatment");
            }
            if (extras_.containsKey("isCustom")) {
                isCustomPlan = extras_.getBoolean("isCustom");
            }
            if (extras_.containsKey("mChooseTreatmentInfo")) {
                currentTreatment = extras_.getParcelable("mChooseTreatmentInfo");
            }
            if (extras_.containsKey("treatmentTime")) {
                durationMinutes = extras_.getInt("treatmentTime");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Views are looked up through the activity's delegate, so lookups search whatever content
        // view was set last.
        return getDelegate().findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the layout is attached, so the lookups in onViewChanged can
        // find the new views. The views are bound again every time the content is replaced.
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Fields pick up the new intent's extras. Views already bound, such as the title and
        // minutes text, keep the values they were given.
        loadIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // A lookup returns null when the layout lacks the id. Only the click-listener blocks below
        // check for null.
        progressView = finder.internalFindViewById(R.id.cp_time);
        secondsText = finder.internalFindViewById(R.id.tv_Percentage);
        minutesText = finder.internalFindViewById(R.id.tv_treatmentTime);
        strengthText = finder.internalFindViewById(R.id.tv_strength);
        hintText = finder.internalFindViewById(R.id.tv_tips);
        startButton = finder.internalFindViewById(R.id.bv_start);
        pauseButton = finder.internalFindViewById(R.id.bv_pause);
        stopButton = finder.internalFindViewById(R.id.bv_end);
        pelvicAddButton = finder.internalFindViewById(R.id.iv_pelvicAdd);
        pelvicReduceButton = finder.internalFindViewById(R.id.iv_pelvicReduce);
        strengthAddButton = finder.internalFindViewById(R.id.iv_strengthAdd);
        strengthReduceButton = finder.internalFindViewById(R.id.iv_strengthReduce);
        // All seven control buttons share onControlClick, which has to tell them apart by the
        // clicked view.
        if (pelvicAddButton!= null) {
            pelvicAddButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AllevikMonitorActivity_.this.onControlClick(view);
                }
            }
            );
        }
        if (pelvicReduceButton!= null) {
            pelvicReduceButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AllevikMonitorActivity_.this.onControlClick(view);
                }
            }
            );
        }
        if (strengthAddButton!= null) {
            strengthAddButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AllevikMonitorActivity_.this.onControlClick(view);
                }
            }
            );
        }
        if (strengthReduceButton!= null) {
            strengthReduceButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AllevikMonitorActivity_.this.onControlClick(view);
                }
            }
            );
        }
        if (startButton!= null) {
            startButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AllevikMonitorActivity_.this.onControlClick(view);
                }
            }
            );
        }
        if (pauseButton!= null) {
            pauseButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AllevikMonitorActivity_.this.onControlClick(view);
                }
            }
            );
        }
        if (stopButton!= null) {
            stopButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AllevikMonitorActivity_.this.onControlClick(view);
                }
            }
            );
        }
        // rightButton is not looked up here, so it must already be set by the base class before
        // views are bound.
        AllevikMonitorStartClickListener startClickListener = new AllevikMonitorStartClickListener(this);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(startClickListener);
        setTitleText(planResId);
        setRightIcon(R.mipmap.nav_ic_voice_on, new AllevikMonitorVoiceClickListener(this));
        // Default treatment minutes per body part, unless the plan is custom
        if (bodyPart == 6 || bodyPart == 25) {
            // A non-custom plan is forced to 34 minutes for body parts 6 and 25, and to 20 for
            // body part 9. A custom plan keeps the treatmentTime extra: bodyPart 9 with isCustom
            // and treatmentTime 15 shows 15. Other body parts leave both durationMinutes and the
            // text unchanged.
            if (isCustomPlan) {
                // Appending "" passes a string. A bare int would select TextView.setText(int),
                // which reads the minutes as a resource id.
                minutesText.setText(durationMinutes + "");
            } else {
                durationMinutes = 34;
                minutesText.setText("34");
            }
        } else if (bodyPart == 9) {
            if (isCustomPlan) {
                minutesText.setText(durationMinutes + "");
            } else {
                durationMinutes = 20;
                minutesText.setText("20");
            }
        }
        // currentTreatment is dereferenced here, so the mChooseTreatmentInfo extra is required.
        // For the doctor-order plan the text is reset from durationMinutes. For body parts other
        // than 6, 9 and 25 that means the treatmentTime extra is shown.
        if (currentTreatment.treatmentName.equals(getString(R.string.pelvic_floor_treatment_plan_doctororder))) {
            minutesText.setText(durationMinutes + "");
        }
        // The pelvic add and reduce buttons are visible only for a custom plan that is not the
        // doctor-order plan. Every other combination hides them.
        if (isCustomPlan && !currentTreatment.treatmentName.equals(getString(R.string.pelvic_floor_treatment_plan_doctororder))) {
            pelvicAddButton.setVisibility(View.VISIBLE);
            pelvicReduceButton.setVisibility(View.VISIBLE);
        } else {
            pelvicAddButton.setVisibility(View.GONE);
            pelvicReduceButton.setVisibility(View.GONE);
        }
        // Idle state: a full ring, a "60s" label, start selected, and pause and stop disabled.
        updateProgressRing(100.0F);
        secondsText.setText("60s");
        startButton.setSelected(true);
        pauseButton.setEnabled(false);
        stopButton.setEnabled(false);
    }

    @Override
    public void sendStopAndFinish() {
        // The base stop-and-finish runs on the UI thread 5000 ms later, under the id
        // AllevikMonitorActivity. This call returns at once, before the base method runs.
        UiThreadExecutor.runTask("AllevikMonitorActivity", new Runnable() {

            @Override
            public void run() {
                AllevikMonitorActivity_.super.sendStopAndFinish();
            }
        }
        , 5000L);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<AllevikMonitorActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, AllevikMonitorActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can receive a result. Any other context gets a plain start, and
            // requestCode is dropped.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        /**
         * The value is stored under Tile, which loadIntentExtras copies into planResId. The
         * setters below likewise use the exact keys read there.
         */
        public AllevikMonitorActivity_.IntentBuilder_ tile(int Tile) {
            intent.putExtra("Tile", Tile);
            return this;
        }

        public AllevikMonitorActivity_.IntentBuilder_ typeCom(byte TypeCom) {
            intent.putExtra("TypeCom", TypeCom);
            return this;
        }

        public AllevikMonitorActivity_.IntentBuilder_ typeTreatment(byte typeTreatment) {
            intent.putExtra("typeTreatment", typeTreatment);
            return this;
        }

        public AllevikMonitorActivity_.IntentBuilder_ isCustom(boolean isCustom) {
            intent.putExtra("isCustom", isCustom);
            return this;
        }

        public AllevikMonitorActivity_.IntentBuilder_ chooseTreatmentInfo(ChooseTreatmentInfo mChooseTreatmentInfo) {
            intent.putExtra("mChooseTreatmentInfo", mChooseTreatmentInfo);
            return this;
        }

    }

    @Override
    public void sendCommand(final byte data) {
        // Each command reaches the base sendCommand 500 ms later on the UI thread. data is final
        // so the Runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AllevikMonitorActivity_.super.sendCommand(data);
            }
        }
        , 500L);
    }

    @Override
    public void enableResetButton() {
        // After 200 ms this re-enables rightButton directly; the base enableResetButton is not
        // called.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AllevikMonitorActivity_.this.rightButton.setEnabled(true);
            }
        }
        , 200L);
    }

    @Override
    public void refreshDisplay() {
        // Even with zero delay, the base refresh is handed to UiThreadExecutor and runs on the UI
        // thread rather than inside this call.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AllevikMonitorActivity_.super.refreshDisplay();
            }
        }
        , 0L);
    }

}
