/*
 * Lists four fixed rows, each pairing an ODI range text with the string resource of its level at
 * the same index. ranges and levels must stay the same length, since getCount counts only ranges.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.sleep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;

/**
 * Legend of the report's ODI grading (the bands the report colours the ODI by): range and level.
 */
public class OxyContextAdapter extends BaseAdapter {
    public Context context;
    public String[] ranges = {"ODI < 5", "5 ≤ ODI < 15", "15 ≤ ODI ≤ 30", "ODI > 30"};
    public int[] levels = {R.string.oxygen_normal, R.string.oxygen_light, R.string.oxygen_moderate, R.string.oxygen_severe};

    public OxyContextAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return ranges.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the range text, not the level.
        return ranges[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given and inflates only when none exists.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_oxygen_distribution, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_tange)).setText(ranges[position]);
        ((TextView) convertView.findViewById(R.id.tv_Percentage)).setText(levels[position]);
        ((TextView) convertView.findViewById(R.id.tv_Time)).setText("");
        return convertView;
    }
}
