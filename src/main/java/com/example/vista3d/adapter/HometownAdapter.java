/*
 * RecyclerView adapter for hometown entries. Each row's image is sized once, when the holder is
 * created, from a width the caller passes in. The row is then bound with the entry's text and,
 * through Glide, its first image. Taps go to an optional listener set with setItemOnclikListener,
 * and the field is read only when the tap happens, so the listener can be set at any time.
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
import com.example.vista3d.bean.HometownBean;

import java.util.List;

/**
 * Hometown rows: the first image of the entry (a third of the screen width wide), then name,
 * address and description. A tap reports the position.
 */
public class HometownAdapter extends RecyclerView.Adapter<HometownAdapter.ViewHolder> {

    private Context context;
    private List<HometownBean.ListBean> list;
    /**
     * The pixel width the caller passes; the image cell size is derived from it.
     */
    private int width;
    private ItemOnclikListener itemOnclikListener;

    public HometownAdapter(Context context, List<HometownBean.ListBean> list, int width) {
        this.context = context;
        this.list = list;
        this.width = width;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hometown, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Sizing happens at creation, so recycled holders keep their size and binds skip the
        // layout change. For example, a width of 1080 gives a 360 x 270 image, since both
        // divisions are integer.
        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        params.width = width / 3;
        params.height = width / 4;
        holder.image.setLayoutParams(params);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Each bean field goes straight to setText, and a null value shows as empty text.
        HometownBean.ListBean bean = list.get(position);
        holder.tv_name.setText(bean.getName());
        holder.tv_address.setText(bean.getAddress());
        holder.tv_desc.setText(bean.getDesc());
        // Loading null clears an image left over from a recycled row.
        String url = bean.getList() != null && bean.getList().size() > 0 ? bean.getList().get(0) : null;
        Glide.with(context).load(url).into(holder.image);
        // Each bind replaces the row's click listener with one that captures this bind's position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check means rows can be tapped before any listener is set.
                if (itemOnclikListener != null) {
                    itemOnclikListener.setonclik(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read live from the caller's list, which is held by reference.
        return list.size();
    }

    public void setItemOnclikListener(ItemOnclikListener itemOnclikListener) {
        this.itemOnclikListener = itemOnclikListener;
    }

    public interface ItemOnclikListener {
        void setonclik(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView tv_name, tv_address, tv_desc;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_desc = itemView.findViewById(R.id.tv_desc);
        }
    }
}
