/*
 * RecyclerView adapter that loads each URL into a row image with Glide. On tap it starts
 * BigPictureActivity with a copy of the whole URL list under "list" and the tapped index under
 * "pos".
 */
package com.example.vista3d.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.vista3d.R;
import com.example.vista3d.ui.activity.BigPictureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical list of images; tapping one opens BigPictureActivity on it with all the URLs.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    private Context context;
    private List<String> list;

    public ImageAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Loading into the same ImageView replaces whatever Glide request a recycled row still
        // held.
        Glide.with(context).load(list.get(position)).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting an activity from this context requires an Activity context. An
                // application context would also need FLAG_ACTIVITY_NEW_TASK.
                Intent intent = new Intent(context, BigPictureActivity.class);
                // An ArrayList is passed because putExtra accepts it as a Serializable. The copy
                // also captures the URLs as they are at tap time.
                intent.putExtra("list", new ArrayList<>(list));
                // pos is the bound position, so tapping the third image sends 2.
                intent.putExtra("pos", position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }
}
