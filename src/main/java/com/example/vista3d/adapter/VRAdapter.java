/*
 * RecyclerView adapter for the VR cells. Each cell binds a title and a Glide-loaded image from the
 * entry at its position. A tap forwards that position to whatever listener is set when the tap
 * happens. The cell layout comes from item_vr, and the arrangement of cells comes from the
 * LayoutManager the caller attaches.
 */
package com.example.vista3d.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.vista3d.R;
import com.example.vista3d.bean.VRBean;

import java.util.List;

/**
 * VR grid cells: image and title; a tap reports the position.
 */
public class VRAdapter extends RecyclerView.Adapter<VRAdapter.ViewHolder> {

    private Context context;
    private List<VRBean.DataBean.ListBean> list;
    private ItemOnclikListener itemOnclikListener;

    public VRAdapter(Context context, List<VRBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView can add the cell itself, while passing parent
        // still applies its layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vr, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tv_title.setText(list.get(position).getTitle());
        // Glide replaces whatever request the recycled ImageView held.
        Glide.with(context).load(list.get(position).getImg()).into(holder.image);
        // The anonymous listener holds the position of this bind, and a later rebind swaps it for
        // a fresh one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (itemOnclikListener != null) {
                    itemOnclikListener.setonclik(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setItemOnclikListener(ItemOnclikListener itemOnclikListener) {
        this.itemOnclikListener = itemOnclikListener;
    }

    /**
     * Implemented by the owning screen to learn which cell was tapped.
     */
    public interface ItemOnclikListener {
        void setonclik(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView tv_title;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
