/*
 * A help dialog with one text area, built in code; setType reads the text for a type from
 * resources each time it is called.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;

/**
 * Help card for a report value or a device: setType picks the text (1-9) from the string array
 * widget_knowledge; a tap anywhere closes it.
 */
public class SleepKnowledgeDialog extends Dialog {
    public TextView contentText;

    public SleepKnowledgeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 20 dp of padding, for example 40 px at density 2.0.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setBackgroundColor(Color.WHITE);
        contentText = new TextView(context);
        contentText.setTextColor(Color.parseColor("#333333"));
        contentText.setPadding(pad, pad, pad, pad);
        root.addView(contentText);
        setContentView(root);
        // The TextView has no click handler, so taps on the text also reach root and close the
        // dialog.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setType(int type) {
        String[] texts = getContext().getResources().getStringArray(R.array.widget_knowledge);
        // Clamps type into 1..length, then makes it 0-based: 3 shows texts[2], 0 shows the first
        // text, and a value past the end shows the last.
        contentText.setText(texts[Math.max(1, Math.min(texts.length, type)) - 1]);
    }
}
