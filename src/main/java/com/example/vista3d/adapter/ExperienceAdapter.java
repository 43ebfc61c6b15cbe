/*
 * RecyclerView adapter that binds each VR entry's title into the framework's simple_list_item_1
 * row. The view holder looks up the text view once, so each bind only sets text.
 */
package com.example.vista3d.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.vista3d.bean.VRBean;

import java.util.List;

/**
 * List of VR entry titles.
 */
public class ExperienceAdapter extends RecyclerView.Adapter<ExperienceAdapter.ViewHolder> {

    private Context context;
    private List<VRBean.DataBean.ListBean> list;

    public ExperienceAdapter(Context context, List<VRBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the platform row layout, whose single TextView has the id android.R.id.text1, so no
        // app layout is needed.
        return new ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // No click handler is attached, so these rows are display-only.
        holder.tv_title.setText(list.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so the caller must notify the adapter after changing it.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(android.R.id.text1);
        }
    }
}
