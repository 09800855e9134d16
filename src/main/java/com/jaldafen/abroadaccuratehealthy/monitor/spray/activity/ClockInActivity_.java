/*
 * Binds the clock-in screen and offers a year and month picker. onCreate routes registration to
 * onViewChangedNotifier_ and inflates the layout, and every setContentView then fires
 * onViewChanged, which finds the calendar, labels and icons and attaches the click and date
 * listeners. showPlanPicker refills the shared year and month lists, builds a fresh dialog each
 * time and hands both pickers to the confirm listener. IntentBuilder_ starts this activity.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.spray.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.jaldafen.abroadaccuratehealthy.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.Calendar;

import spray.clockin.ClockInDateListener;
import spray.clockin.ClockInPlanListener;
import spray.clockin.DialogDismissListener;
import spray.clockin.PlanPickConfirmListener;

public final class ClockInActivity_ extends ClockInActivity
        implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in only around super.onCreate, so the registration below goes to this activity's
        // notifier; the previous notifier is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the restore; the overridden setContentView notifies onViewChangedNotifier_
        // directly, so binding still happens.
        setContentView(R.layout.activity_clock_in);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after every layout change, so the view fields always match the current content.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        calendarView = hasViews.internalFindViewById(R.id.calendarView);
        firstLabelText = hasViews.internalFindViewById(R.id.tv_firstLabel);
        secondLabelText = hasViews.internalFindViewById(R.id.tv_secondLabel);
        morningTimeText = hasViews.internalFindViewById(R.id.tv_morningMode);
        afternoonTimeText = hasViews.internalFindViewById(R.id.tv_afternoonMode);
        morningIcon = hasViews.internalFindViewById(R.id.iv_Morning);
        afternoonIcon = hasViews.internalFindViewById(R.id.iv_Afternoon);
        // The label click is wired only when the layout has tv_firstLabel.
        if (firstLabelText != null) {
            firstLabelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPlanPicker();
                }
            });
        }
        calendarView.setOnCalendarSelectListener(new ClockInDateListener(this));
    }

    /** Year and month pickers; the confirm button scrolls the calendar to the month picked. */
    public void showPlanPicker() {
        // Cleared first so that reopening the picker does not append a second set of entries.
        dateList.clear();
        selectedDateList.clear();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Six years: the current year Y and the five before it, Y-5 through Y.
        for (int i = year - 5; i <= year; i++) {
            dateList.add(String.valueOf(i));
        }
        for (int i = 1; i <= 12; i++) {
            selectedDateList.add(String.valueOf(i));
        }
        Dialog dialog = new Dialog(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        WheelPicker firstPicker = new WheelPicker(this);
        firstPicker.setData(dateList);
        WheelPicker secondPicker = new WheelPicker(this);
        secondPicker.setData(selectedDateList);
        TextView cancel = new TextView(this);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(new DialogDismissListener(this, dialog));
        TextView confirm = new TextView(this);
        confirm.setText(R.string.ok);
        // The confirm listener is given the dialog, both pickers and a ClockInPlanListener for
        // this activity.
        confirm.setOnClickListener(new PlanPickConfirmListener(this, dialog, new ClockInPlanListener(this), firstPicker, secondPicker));
        // 300 is in raw pixels, so the pickers' on-screen height varies with screen density.
        layout.addView(firstPicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        layout.addView(secondPicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        layout.addView(cancel);
        layout.addView(confirm);
        dialog.setContentView(layout);
        dialog.show();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, ClockInActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can return a result; any other context starts the activity without
            // requestCode.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
