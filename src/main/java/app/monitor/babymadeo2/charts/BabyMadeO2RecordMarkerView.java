/*
 * Builds the popup text shown when a point on a record chart is highlighted, using per-slot
 * maximum and minimum lists that the caller sets through the public fields. In mode 1 it shows the
 * oxygen concentration range and hides the pulse tip. Any other mode shows the blood-oxygen range
 * and the pulse-rate range, each number coloured by the adapter. The chart library calls
 * refreshContent before drawing the popup and getOffset to place it.
 */
package app.monitor.babymadeo2.charts;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.mtjsoft.www.shapeview.ShapeTextView;
import cn.mtjsoft.www.shapeview.builder.ShapeBuilder;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.adapter.BabyMadeO2RecordAdapter;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class BabyMadeO2RecordMarkerView extends MarkerView {
    /**
     * The six lists are index-aligned: index i holds the range for the same slot. The size of
     * bloodOxygenMaxValues also decides the index shift in refreshContent.
     */
    public List<Integer> oxygenMaxValues;
    public List<Integer> oxygenMinValues;
    public List<Integer> bloodOxygenMaxValues;
    public List<Integer> bloodOxygenMinValues;

    public List<Integer> heartRateMaxValues;
    public List<Integer> heartRateMinValues;

    public MPPointF offset;

    public int mode = 0;
    public BabyMadeO2RecordAdapter adapter;

    public ShapeTextView oxygenTipView;
    public ShapeTextView heartTipView;
    public TextView oxygenText;
    public TextView heartRateText;
    /**
     * Number of slots on the x axis; the constructor replaces the default.
     */
    public int mAllDataNum = 7;


    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Entries are numbered from 1 and the lists from 0.
        int x = (int) e.getX() - 1;
        // Shift the index when fewer values than slots are present
        int head = mAllDataNum - bloodOxygenMaxValues.size();
        // With 7 slots and 5 stored values, head is 2, so an entry at x 4 reads index 1. The
        // stored values fill the rightmost slots.
        if (head > 0) {
            x = x - head;
        }
        // The tip colour is changed on the builder taken from the view, then the builder is set
        // back on the view.
        if (mode == 1) {
            ShapeBuilder builder = oxygenTipView.getBuilder();
            builder.solidColor = Color.parseColor("#FF0095B6");
            oxygenTipView.setBuilder(builder);
            oxygenText.setText("制氧浓度");
            heartTipView.setVisibility(View.GONE);

            String max = oxygenMaxValues.get(x).toString();
            String min = oxygenMinValues.get(x).toString();
            // The prefix 最大: is 3 characters, so max starts at index 3, and "% 最小:" adds 5 more,
            // so min starts at max.length() + 8. For max 95 and min 90, the text has 13 characters
            // and the black 17dp spans cover [3,5) and [10,12), leaving each % unstyled.
            SpannableString spannableString2 = new SpannableString("最大:" + max + "% 最小:" + min + "%");
            spannableString2.setSpan(new AbsoluteSizeSpan(17, true), 3, max.length() + 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString2.setSpan(new AbsoluteSizeSpan(17, true), max.length() + 8, spannableString2.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 3, max.length() + 3,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), max.length() + 8, spannableString2.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            heartRateText.setText(spannableString2);

        } else {
            ShapeBuilder builder = oxygenTipView.getBuilder();
            builder.solidColor = Color.parseColor("#FF3775F6");
            oxygenTipView.setBuilder(builder);
            String oxyMax = bloodOxygenMaxValues.get(x).toString();
            String oxyMin = bloodOxygenMinValues.get(x).toString();
            // The 6-character prefix puts the max span at 6. The min span starts at
            // oxyMax.length() + 11 and stops one character before the end of the text.
            SpannableString spannableString1 = new SpannableString("血氧（最大:" + oxyMax + "% 最小:" + oxyMin + "%）");
            spannableString1.setSpan(new AbsoluteSizeSpan(17, true), 6, oxyMax.length() + 6,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(new AbsoluteSizeSpan(17, true), oxyMax.length() + 11, spannableString1.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(new ForegroundColorSpan(adapter.oxygenColor(bloodOxygenMaxValues.get(x))), 6, oxyMax.length() + 6,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(new ForegroundColorSpan(adapter.oxygenColor(bloodOxygenMinValues.get(x))), oxyMax.length() + 11, spannableString1.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            oxygenText.setText(spannableString1);

            // Shown explicitly because mode 1 hides it and mode is a public field that can change
            // between calls.
            heartTipView.setVisibility(View.VISIBLE);
            String heartMax = heartRateMaxValues.get(x).toString();
            String heartMin = heartRateMinValues.get(x).toString();
            // The separator before the minimum has no %, so the minimum starts at
            // heartMax.length() + 10. For max 120 and min 80, the spans are [6,9) and [13,15).
            SpannableString spannableString2 = new SpannableString("脉率（最高:" + heartMax + " 最低:" + heartMin + "）");
            spannableString2.setSpan(new AbsoluteSizeSpan(17, true), 6, heartMax.length() + 6,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString2.setSpan(new AbsoluteSizeSpan(17, true), heartMax.length() + 10, spannableString2.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString2.setSpan(new ForegroundColorSpan(adapter.heartColor(heartRateMaxValues.get(x))), 6, heartMax.length() + 6,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString2.setSpan(new ForegroundColorSpan(adapter.heartColor(heartRateMinValues.get(x))), heartMax.length() + 10, spannableString2.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            heartRateText.setText(spannableString2);

        }
        // Called last so the base MarkerView measures and lays out the text just set.
        super.refreshContent(e, highlight);
    }


    public BabyMadeO2RecordMarkerView(Context context, int layoutResource, int mode, int allDataNum) {
        super(context, layoutResource);
        this.mode = mode;
        oxygenText = findViewById(R.id.tv_oxygenMax_min);
        heartRateText = findViewById(R.id.tv_heatMax_min);

        oxygenTipView = findViewById(R.id.tv_leftOxygenTip);
        heartTipView = findViewById(R.id.tv_leftHeatTip);
        this.mAllDataNum = allDataNum;
    }


    @Override
    public MPPointF getOffset() {

        // Computed on the first call from the view's size at that moment and reused afterwards. It
        // puts the highlighted point at the bottom centre of the popup.
        if (offset == null) {
            offset = new MPPointF(-(getWidth() / 2.0f), -getHeight());
        }
        return offset;
    }

}
