/*
 * Binds the spray monitor screen's views and taps onto SprayMoniterFragment, and the lifecycle
 * order carries this binding. onCreate registers this fragment with its own OnViewChangedNotifier,
 * and onCreateView stores rootView. onViewCreated then fires the notifier, so onViewChanged looks
 * each view up under rootView, wires the start, mode, clock-in and duration taps, and fills in the
 * title and date. onDestroyView drops rootView and the view fields, after which lookups return
 * null. FragmentBuilder_ creates instances with arguments, and loadTodayRecords is routed through
 * UiThreadExecutor.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.spray.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget.SleepKnowledgeDialog;
import com.jaldafen.abroadaccuratehealthy.monitor.spray.activity.ClockInActivity_;
import com.airbnb.lottie.LottieAnimationView;

import app.ble.core.ConfigPrefs;
import app.spray.history.listener.SprayMonitorExitClickListener;

import app.ui.toast.ToastUtil;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Finds views through rootView, attaches click handlers and hands loadTodayRecords to UiThreadExecutor.runTask.
 */
public final class SprayMoniterFragment_
        extends SprayMoniterFragment
        implements HasViews, OnViewChangedListener {

    public static final int DEFAULT_MODE = 0;

    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public View rootView;

    /**
     * Creation goes through this builder, whose build() returns this subclass so that the binding
     * below takes part.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this fragment's notifier current while the base class is created
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // Registered while viewInjector is current, so the later notifyViewChanged in
        // onViewCreated reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Restored after super.onCreate so that only registrations made during this fragment's
        // creation go to viewInjector.
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_spray_moniter);
        // Calls onViewChanged with this fragment as the finder, so views are resolved through
        // internalFindViewById against rootView, which onCreateView has already set.
        viewInjector.notifyViewChanged(this);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the old view hierarchy is not kept; internalFindViewById returns null until a
        // new view is created.
        rootView = null;
        bluetoothStateIcon = null;
        batteryIcon = null;
        afternoonIcon = null;
        morningIcon = null;
        clockInIcon = null;
        timeIcon = null;
        startIcon = null;
        todayText = null;
        sprayAmountText = null;
        morningModeText = null;
        afternoonModeText = null;
        startText = null;
        modeText = null;
        animationView = null;
        timeLabel = null;
        startLayout = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before a view exists or after onDestroyView. The cast to T is unchecked, so a type
        // mismatch fails with ClassCastException where the result is assigned.
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        View view = finder.internalFindViewById(R.id.iv_blueState);
        bluetoothStateIcon = (ImageView) view;
        view = finder.internalFindViewById(R.id.iv_battery);
        batteryIcon = (ImageView) view;
        view = finder.internalFindViewById(R.id.iv_Afternoon);
        afternoonIcon = (ImageView) view;
        view = finder.internalFindViewById(R.id.iv_Morning);
        morningIcon = (ImageView) view;
        view = finder.internalFindViewById(R.id.tv_clockIn);
        clockInIcon = (ImageView) view;
        view = finder.internalFindViewById(R.id.iv_time);
        timeIcon = (ImageView) view;
        view = finder.internalFindViewById(R.id.iv_StartIcon);
        startIcon = (ImageView) view;
        view = finder.internalFindViewById(R.id.tv_today);
        todayText = (TextView) view;
        view = finder.internalFindViewById(R.id.tv_seep);
        sprayAmountText = (TextView) view;
        view = finder.internalFindViewById(R.id.tv_morningMode);
        morningModeText = (TextView) view;
        view = finder.internalFindViewById(R.id.tv_afternoonMode);
        afternoonModeText = (TextView) view;
        view = finder.internalFindViewById(R.id.tv_Start);
        startText = (TextView) view;
        view = finder.internalFindViewById(R.id.tv_Mode);
        modeText = (TextView) view;
        view = finder.internalFindViewById(R.id.mlottieAnimationView);
        animationView = (LottieAnimationView) view;
        view = finder.internalFindViewById(R.id.tv_time);
        timeLabel = (TextView) view;
        view = finder.internalFindViewById(R.id.tv_Count);
        TextView countLabel = (TextView) view;
        view = finder.internalFindViewById(R.id.ll_Start);
        startLayout = (LinearLayout) view;

        // Each listener is attached only when its view is found, so a missing id leaves that
        // control without a handler.
        if (clockInIcon != null) {
            clockInIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentActivity activity = SprayMoniterFragment_.this.getActivity();
                    ClockInActivity_.IntentBuilder_ intentBuilder_ = new ClockInActivity_.IntentBuilder_(activity);
                    intentBuilder_.start();
                }
            });
        }

        if (startLayout != null) {
            startLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Start is sent only when the stored Device_statu value is 0; any other value
                    // shows a toast asking the user to connect the device. The display changes
                    // only when the device replies.
                    if (ConfigPrefs.getInt2(SprayMoniterFragment_.this.getActivity(), "Device_statu") == 0) {
                        deviceManager.sendCommand(startCommand);
                    } else {
                        ToastUtil.show("请连接设备");
                    }
                }
            });
        }

        if (modeText != null) {
            modeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Same Device_statu gate as the start button; taps are otherwise refused with
                    // the same toast.
                    if (ConfigPrefs.getInt2(SprayMoniterFragment_.this.getActivity(), "Device_statu") == 0) {
                        // Debounced: each tap advances to the next of the four modes
                        if (System.currentTimeMillis() - lastClickTime > 500) {
                            lastClickTime = System.currentTimeMillis();
                            // Each step sends the new mode (0→1→2→3→0); the display follows the
                            // device's reply in processResponse.
                            switch (sprayMode) {
                                case 0:
                                    sprayMode = 1;
                                    deviceManager.sendCommand(modeCommand(sprayMode));
                                    break;
                                case 1:
                                    sprayMode = 2;
                                    deviceManager.sendCommand(modeCommand(sprayMode));
                                    break;
                                case 2:
                                    // For example, with sprayMode at 2 a tap sets it to 3 and
                                    // sends a frame with 3 in byte 4. If no reply comes, sprayMode
                                    // stays at 3 and the next tap sends 0.
                                    sprayMode = 3;
                                    deviceManager.sendCommand(modeCommand(sprayMode));
                                    break;
                                case 3:
                                    sprayMode = 0;
                                    deviceManager.sendCommand(modeCommand(sprayMode));
                                    break;
                            }
                        }
                    } else {
                        ToastUtil.show("请连接设备");
                    }

                }
            });
        }

        // Both duration views route to onTimeClick, which chooses by view id.
        if (timeLabel != null) {
            timeLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTimeClick(view);
                }
            });
        }

        if (timeIcon != null) {
            timeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTimeClick(view);
                }
            });
        }


        // Title, exit action, date and dialog are set here because they depend on the bound views.
        // todayText is used without a null check, so the layout must contain tv_today.
        setTitleText(R.string.spray_moniter_name);
        SprayMonitorExitClickListener clickListener = new SprayMonitorExitClickListener(this);
        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(clickListener);

        Calendar calendar = Calendar.getInstance();
        todayText.setText(new SimpleDateFormat("yyyy/MM/dd").format(calendar.getTime()));
        // The knowledge dialog is created only here, so onTimeClick works only after binding has
        // run.
        knowledgeDialog = new SleepKnowledgeDialog(getActivity());


    }

    @Override
    public void loadTodayRecords() {
        // Hands the base query and display to UiThreadExecutor with an empty id and zero delay, so
        // the view updates run on the UI thread whichever thread calls this.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SprayMoniterFragment_.super.loadTodayRecords();
            }
        }, 0L);
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The base class's view is used when it returns one; otherwise the screen layout is
        // inflated without attaching. Either way the view is kept as rootView for the lookups.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_spray_moniter, container, false);
        }
        return rootView;
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, SprayMoniterFragment> {

        @Override
        public SprayMoniterFragment build() {
            // Builds the subclass rather than the base type so the lifecycle hooks above run; args
            // holds whatever was set on the builder.
            SprayMoniterFragment_ fragment_ = new SprayMoniterFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
