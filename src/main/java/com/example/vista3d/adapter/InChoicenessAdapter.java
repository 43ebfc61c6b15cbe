/*
 * RecyclerView adapter for choiceness videos. Each row shows the entry's name and its image loaded
 * by Glide, and a tap passes the row's position to an optional listener. The listener can be set
 * or replaced at any time, because the click handler reads the field only when the tap happens.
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
import com.example.vista3d.bean.VrVideoBean;

import java.util.List;

/**
 * Choiceness videos: image and name; a tap reports the position.
 */
public class InChoicenessAdapter extends RecyclerView.Adapter<InChoicenessAdapter.ViewHolder> {

    private Context context;
    private List<VrVideoBean.DataBean.ListBean> list;
    private ItemOnclikListener itemOnclikListener;

    public InChoicenessAdapter(Context context, List<VrVideoBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_in_choiceness, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tv_name.setText(list.get(position).getName());
        // Re-binding the ImageView cancels any earlier Glide request, so a recycled row does not
        // keep showing the previous video's image.
        Glide.with(context).load(list.get(position).getImg()).into(holder.image);
        // A new listener is created on each bind and captures the position from that bind, so call
        // the adapter's notify methods after reordering the list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnclikListener != null) {
                    itemOnclikListener.setonclik(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The size is read live from the caller's list.
        return list.size();
    }

    public void setItemOnclikListener(ItemOnclikListener itemOnclikListener) {
        this.itemOnclikListener = itemOnclikListener;
    }

    /**
     * Callback for taps; it receives the bound adapter position.
     */
    public interface ItemOnclikListener {
        void setonclik(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
