/*
 * RecyclerView adapter for the home header. Each entry gets a white-ringed oval whose fill cycles
 * through four colours, and taps go to an optional listener. The strings in the list are never
 * shown; only their count matters.
 */
package com.example.vista3d.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.vista3d.R;

import java.util.List;

/**
 * Header row of the home page: one coloured circle per entry; a tap reports its position.
 */
public class HeadHomeAdapter extends RecyclerView.Adapter<HeadHomeAdapter.ViewHolder> {

    /**
     * Opaque ARGB fills. position % 4 picks one, so positions 0 and 4 share the first colour.
     */
    private static final int[] COLORS = {0xFFFF7043, 0xFF42A5F5, 0xFF66BB6A, 0xFFAB47BC};
    private Context context;
    private List<String> list;
    private ItemOnclikListener itemOnclikListener;

    public HeadHomeAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_head_home, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A fresh drawable is built on each bind, so rows never share mutable drawable state.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(COLORS[position % COLORS.length]);
        // The stroke width is in pixels, not dp, so the ring looks thinner on denser screens.
        circle.setStroke(3, 0xFFFFFFFF);
        holder.view_head.setBackground(circle);
        // Each bind replaces the row's click listener with one that captures the position from
        // this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so a listener set after binding still receives
                // taps.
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
     * Receives the adapter position of the tapped header item.
     */
    public interface ItemOnclikListener {
        void setonclik(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view_head;

        ViewHolder(View itemView) {
            super(itemView);
            view_head = itemView.findViewById(R.id.view_head);
        }
    }
}
