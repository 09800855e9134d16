/*
 * Adapts a public list of articles for a list view, showing each article's title and inflating
 * item_categories rows only when none is recycled.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.monitor.bean.AdvsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Articles of one Find category, one title per row.
 */
public class CategoriesAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<AdvsBean> dataList = new ArrayList<>();

    public CategoriesAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // dataList is public and may be set to null from outside. The count is then 0, so getItem
        // and getView are not asked for any row.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_categories, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(dataList.get(position).title);
        return convertView;
    }
}
