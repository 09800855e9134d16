/*
 * Backs a list of languages read from the language_option array, with one row per entry showing
 * its name and a selection icon. The row at the public selectedPosition gets the selected image
 * and every other row gets the unselected one; rows only reflect a change once they are redrawn.
 */
package com.jaldafen.abroadaccuratehealthy.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;

public class MyLanguageAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public String[] languages;
    /**
     * Starts at 0, so the first language is marked until the value is changed; it is not
     * range-checked.
     */
    public int selectedPosition = 0;// 选中的位置
    public MyLanguageAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        languages = context.getResources().getStringArray(R.array.language_option);
    }
    @Override
    public int getCount() {
        return languages.length;
    }

    @Override
    public Object getItem(int position) {
        return languages[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so ids change if the array order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A ViewHolder is created only when a new row is inflated and is stored as its tag, so
        // recycled rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_linguage, null, false);
            holder = new ViewHolder();
            holder.Tv_Name = convertView.findViewById(R.id.Tv_Name);
            holder.iv_select = convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String fontName = languages[position];
        holder.Tv_Name.setText(fontName);
        // 根据选中位置切换图标
        if(selectedPosition == position){
            holder.iv_select.setBackgroundResource(R.mipmap.xuanzhong);
        }else{
            holder.iv_select.setBackgroundResource(R.mipmap.xuanzhong_n);
        }
        return convertView;
    }


    public static class ViewHolder {
        public TextView Tv_Name;
        public ImageView iv_select;
    }
}
