package com.jaldafen.utils.diolog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Date picker dialog. It opens on the given date (month 0-11, as Calendar gives it); OK reports
 * the status the caller gave, then the picked year, month (1-12) and day, with hour and minute 0.
 */
public class TimeDiglog extends Dialog {

    public interface OnTimeSetListener {
        void onTimeSet(int status, int year, int month, int day, int hour, int minute);
    }

    public int status;
    public DatePicker datePicker;
    public OnTimeSetListener listener;

    /**
     * @param pastOnly when true no date after today can be picked
     */
    public TimeDiglog(int status, Context context, int year, int month, int day, OnTimeSetListener listener, boolean pastOnly) {
        super(context);
        this.status = status;
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        datePicker = new DatePicker(context);
        datePicker.init(year, month, day, null);
        if (pastOnly) {
            datePicker.setMaxDate(System.currentTimeMillis());
        }
        root.addView(datePicker);
        TextView okButton = new TextView(context);
        okButton.setText(android.R.string.ok);
        okButton.setTextColor(Color.parseColor("#348EF6"));
        okButton.setGravity(Gravity.CENTER);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        okButton.setPadding(pad, pad, pad, pad);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (TimeDiglog.this.listener != null) {
                    TimeDiglog.this.listener.onTimeSet(TimeDiglog.this.status, datePicker.getYear(),
                            datePicker.getMonth() + 1, datePicker.getDayOfMonth(), 0, 0);
                }
            }
        });
        root.addView(okButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
