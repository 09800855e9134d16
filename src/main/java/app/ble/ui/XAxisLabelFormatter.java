/*
 * Turns x-axis values of the history chart into labels from the fragment's textList, putting a
 * line break in place of each hyphen.
 */
package app.ble.ui;

import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.fragment.BabyMadeO2HistoryFragment;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class XAxisLabelFormatter implements IAxisValueFormatter {
    public final BabyMadeO2HistoryFragment fragment;
    public XAxisLabelFormatter(BabyMadeO2HistoryFragment fragment) {this.fragment = fragment;}
    @Override public String getFormattedValue(float v, AxisBase axis) {
        // Values count from 1: v = 1 gives textList[0], 2.7 truncates to index 1, and 0 or any
        // value past the list's size gives an empty label.
        return v > 0 && v <= fragment.textList.size() ? doReplace(fragment.textList, (int) v - 1, "-", "\n") : "";
    }

    // 取出指定下标的标签并替换字符，出错时返回空串
    private String doReplace(List<String> labels, int index, String target, String replacement) {
        try {
            return labels.get(index).replace(target, replacement);
        } catch (Exception e) {
            return "";
        }
    }
}
