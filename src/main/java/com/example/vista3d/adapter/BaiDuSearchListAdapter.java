/*
 * ListView adapter that renders search results from a list the caller owns. getView reuses
 * convertView and rebuilds the highlighted spot text on every bind. The keyword can be swapped
 * with setdata, but setdata does not notify observers, so the new highlight appears only when the
 * list redraws.
 */
package com.example.vista3d.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.vista3d.R;
import com.example.vista3d.bean.SearchBean;

import java.util.List;

/**
 * Search results: the place name with every occurrence of the keyword coloured, and the address
 * below it.
 */
public class BaiDuSearchListAdapter extends BaseAdapter {

    private Context context;
    private List<SearchBean.ListBean> list;
    private String keyword;

    public BaiDuSearchListAdapter(Context context, List<SearchBean.ListBean> list, String keyword) {
        this.context = context;
        this.list = list;
        this.keyword = keyword;
    }

    /**
     * Only stores the keyword; call notifyDataSetChanged afterwards for the visible rows to pick
     * it up.
     */
    public void setdata(String keyword) {
        this.keyword = keyword;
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
        // Positions double as ids, so an id follows the row slot, not the result.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false);
        }
        TextView tv_spot = convertView.findViewById(R.id.tv_spot);
        TextView tv_addr = convertView.findViewById(R.id.tv_addr);
        String spot = list.get(position).getSpot();
        SpannableString spannable = new SpannableString(spot);
        // An empty keyword is skipped here because indexOf("") matches at index 0 and the search
        // would never advance.
        if (!TextUtils.isEmpty(keyword)) {
            int index = spot.indexOf(keyword);
            while (index >= 0) {
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")), index,
                        index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Searching on from the end of each match keeps hits from overlapping. For keyword
                // "aa" in "aaaa", the spans cover 0-2 and 2-4, never 1-3.
                index = spot.indexOf(keyword, index + keyword.length());
            }
        }
        tv_spot.setText(spannable);
        tv_addr.setText(list.get(position).getAddr());
        return convertView;
    }
}
