/*
 * Builds the popup text for a highlighted point on a report chart, where each point has a single
 * value rather than a range. The caller sets the value lists and reportActivity through the public
 * fields. refreshContent reads one index per highlight and writes "--" for any value it cannot
 * read. It asks valueColor for each number's colour. Mode 1 shows only the oxygen concentration
 * line; other modes show blood oxygen and pulse rate.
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
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.activity.BabyMadeO2ReportActivity;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class BabyMadeO2ReportMarkerView extends MarkerView {
    public int mode = 0;
    public List<Integer> oxygenValues;
    public MPPointF offset;

    public List<Integer> bloodOxygenValues;
    public List<Integer> heartRateValues;

    public ShapeTextView oxygenTipView;
    public ShapeTextView heartTipView;
    public TextView oxygenText;
    public TextView heartRateText;
    public BabyMadeO2ReportActivity reportActivity;


    /**
     * Maps a list index and a value type to a colour. Type 0 colours blood oxygen and type 1 pulse
     * rate through reportActivity. Any other type, or any exception such as a bad index or an
     * unset list, gives black.
     */
    public final int valueColor(int x, int statuType) {
        switch (statuType) {
            case 0:
                try {
                    return reportActivity.getOxygenColor(bloodOxygenValues.get(x));
                } catch (Exception e) {

                }
                break;
            case 1:
                try {
                    return reportActivity.getHeartRateColor(heartRateValues.get(x));
                } catch (Exception e) {

                }
                break;
        }
        return Color.BLACK;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The list index is one less than the value from e.getX(). A missing or out-of-range entry is
        // caught below and shown as "--".
        int x = (int) e.getX() - 1;
        if (mode == 1) {
            ShapeBuilder builder = oxygenTipView.getBuilder();
            builder.solidColor = Color.parseColor("#FF0095B6");
            oxygenTipView.setBuilder(builder);
            oxygenText.setText("制氧浓度");
            heartTipView.setVisibility(View.GONE);
            // Both the pulse tip and its text are hidden, so the concentration line in oxygenText
            // is the only line left.
            heartRateText.setVisibility(View.GONE);
            String heartString = "--";
            try {
                heartString = oxygenValues.get(x).toString();
            } catch (Exception e1) {
            }
            // The prefix 制氧浓度: is 5 characters, and the span runs from length - 1 - value length
            // to length - 1, covering only the value. For 45 the text has 8 characters and the
            // span is [5,7); "--" gives the same span.
            SpannableString spannableString2 = new SpannableString("制氧浓度:" + heartString + "%");
            spannableString2.setSpan(new AbsoluteSizeSpan(17, true), spannableString2.length() - 1 - heartString.length(), spannableString2.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Type 2 has no case in valueColor, so the concentration number is always black.
            spannableString2.setSpan(new ForegroundColorSpan(valueColor(x, 2)), spannableString2.length() - 1 - heartString.length(), spannableString2.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            oxygenText.setText(spannableString2);

        } else {
            ShapeBuilder builder = oxygenTipView.getBuilder();
            builder.solidColor = Color.parseColor("#FF3775F6");
            oxygenTipView.setBuilder(builder);
            String oxyString = "--";
            try {
                oxyString = bloodOxygenValues.get(x).toString();
            } catch (Exception e1) {
            }
            // Same pattern with a 3-character prefix: a reading of 98 gives 6 characters and a
            // span of [3,5), coloured through type 0.
            SpannableString spannableString1 = new SpannableString("血氧:" + oxyString + "%");
            spannableString1.setSpan(new AbsoluteSizeSpan(17, true), spannableString1.length() - 1 - oxyString.length(), spannableString1.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(new ForegroundColorSpan(valueColor(x, 0)), spannableString1.length() - 1 - oxyString.length(), spannableString1.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            oxygenText.setText(spannableString1);

            heartTipView.setVisibility(View.VISIBLE);
            // Both views are made visible again because mode is a public field and may have been 1
            // on an earlier call.
            heartRateText.setVisibility(View.VISIBLE);
            String heartString = "--";
            try {
                heartString = heartRateValues.get(x).toString();
            } catch (Exception e1) {
            }
            // There is no trailing unit here, so the span runs from length minus the value's
            // length to the end; 72 gives [3,5).
            SpannableString spannableString2 = new SpannableString("脉率:" + heartString);
            spannableString2.setSpan(new AbsoluteSizeSpan(17, true), spannableString2.length() - heartString.length(), spannableString2.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString2.setSpan(new ForegroundColorSpan(valueColor(x, 1)), spannableString2.length() - heartString.length(), spannableString2.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            heartRateText.setText(spannableString2);

        }
        super.refreshContent(e, highlight);
    }

    public BabyMadeO2ReportMarkerView(Context context, int layoutResource, int mode) {
        super(context, layoutResource);
        this.mode = mode;
        oxygenText = findViewById(R.id.tv_oxygenMax_min);
        heartRateText = findViewById(R.id.tv_heatMax_min);

        oxygenTipView = findViewById(R.id.tv_leftOxygenTip);
        heartTipView = findViewById(R.id.tv_leftHeatTip);

    }


    @Override
    public MPPointF getOffset() {

        if (offset == null) {
            offset = new MPPointF(-(getWidth() / 2.0f), -getHeight());
        }
        return offset;
    }

}
