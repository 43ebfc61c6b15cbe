/*
 * ListView adapter that shows each string of a caller-owned list as one item_city row, reusing
 * convertView when the ListView passes one back. The list is read on every call, so changes to it
 * appear after notifyDataSetChanged.
 */
package com.example.vista3d.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.vista3d.R;

import java.util.List;

/**
 * One text row per city name.
 */
public class CityAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;

    public CityAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds tv_name, so only its text is replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city, parent, false);
        }
        TextView tv_name = convertView.findViewById(R.id.tv_name);
        tv_name.setText(list.get(position));
        return convertView;
    }
}
