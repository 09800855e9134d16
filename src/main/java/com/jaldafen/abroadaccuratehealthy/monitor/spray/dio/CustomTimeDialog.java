/*
 * Builds its whole layout in code when shown: a title, an optional DatePicker, an optional
 * TimePicker and an OK text button. The caller must set the public fields before the dialog is
 * shown, because onCreate reads them to build the pickers. Both picker listeners receive this
 * dialog. The OK handler reports whatever the fields hold when it is tapped.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.spray.dio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jaldafen.utils.diolog.TimeDiglog;

import spray.customtime.CustomTimeDateListener;
import spray.customtime.CustomTimeTimeListener;

/**
 * Date and/or time picker dialog (showDate, showTime), opening on the fields the caller set (month
 * 0-11). OK reports mode, year, month (1-12), day, hour and minute to onTimeSetListener.
 */
public class CustomTimeDialog extends Dialog {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    /**
     * Not read here; it is passed through unchanged to the listener so the caller can tell
     * requests apart.
     */
    public int mode;
    public boolean showDate = true;
    public boolean showTime = false;
    public TimeDiglog.OnTimeSetListener onTimeSetListener;
    public TextView titleView;

    public CustomTimeDialog(Context context) {
        super(context);
        // Has to come before any content is set, and onCreate sets the content later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 14dp converted to pixels; at density 3.0 this gives 42 px of padding.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(pad, pad, pad, 0);
        root.addView(titleView);
        if (showDate) {
            DatePicker datePicker = new DatePicker(context);
            // month is passed as it is stored, 0-11, which is the range DatePicker expects.
            datePicker.init(year, month, day, new CustomTimeDateListener(this));
            root.addView(datePicker);
        }
        if (showTime) {
            TimePicker timePicker = new TimePicker(context);
            // 24-hour mode, so hour covers 0-23 with no AM/PM split.
            timePicker.setIs24HourView(true);
            timePicker.setHour(hour);
            timePicker.setMinute(minute);
            timePicker.setOnTimeChangedListener(new CustomTimeTimeListener(this));
            root.addView(timePicker);
        }
        TextView okButton = new TextView(context);
        okButton.setText(android.R.string.ok);
        okButton.setTextColor(Color.parseColor("#348EF6"));
        okButton.setGravity(Gravity.CENTER);
        okButton.setPadding(pad, pad, pad, pad);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs, so the listener sees it already
                // dismissed.
                dismiss();
                if (onTimeSetListener != null) {
                    // Converts the stored 0-11 month to 1-12: a stored 0 is reported as 1.
                    onTimeSetListener.onTimeSet(mode, year, month + 1, day, hour, minute);
                }
            }
        });
        // The OK row spans the full width, so the whole row takes the tap.
        root.addView(okButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
