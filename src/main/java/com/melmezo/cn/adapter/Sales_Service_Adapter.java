/*
 * Shows the picked LocalMedia images, up to MAX, followed by an add cell, all in one layout whose
 * parts are shown or hidden per position. setList must be called before the RecyclerView asks for
 * the count, because every method reads the list directly. The add cell calls back to the screen
 * to pick more. A delete mark removes its image from the shared list and redraws everything.
 */
package com.melmezo.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.melmezo.cn.R;

import java.io.File;
import java.util.List;

/**
 * The after-sales photos: one thumbnail per picked image, each with a delete mark, then an "add"
 * cell while fewer than six are picked. Deleting removes the image from the list the screen
 * shares with this adapter.
 */
public class Sales_Service_Adapter extends RecyclerView.Adapter<Sales_Service_Adapter.ViewHolder> {
    /**
     * At six images the add cell is dropped.
     */
    private static final int MAX = 6;
    private Context context;
    private List<LocalMedia> list;
    private onAddPicClickListener addPicClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public Sales_Service_Adapter(Context context, onAddPicClickListener addPicClickListener) {
        this.context = context;
        this.addPicClickListener = addPicClickListener;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    /**
     * The add cell is always the slot just after the last image.
     */
    private boolean isAddCell(int position) {
        return position == list.size();
    }

    @Override
    public int getItemCount() {
        // With 3 images the count is 4: three thumbnails plus the add cell. With 6 the count is 6
        // and no position equals list.size(), so no add cell appears.
        return list.size() < MAX ? list.size() + 1 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.sales_service_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (isAddCell(position)) {
            holder.image.setImageResource(R.drawable.sales_service_add);
            holder.delete.setVisibility(View.GONE);
            holder.addLabel.setVisibility(View.VISIBLE);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so the constructor needs a
                    // non-null one.
                    addPicClickListener.onAddPicClick();
                }
            });
        } else {
            // Thumbnails load from the local file path, and centerCrop fills the view.
            Glide.with(context).load(new File(list.get(position).getPath())).centerCrop().into(holder.image);
            holder.delete.setVisibility(View.VISIBLE);
            holder.addLabel.setVisibility(View.GONE);
            // Clearing the image listener stops a holder that was last the add cell from still
            // opening the picker.
            holder.image.setOnClickListener(null);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The live position is read at click time, not the bind-time one, because
                    // earlier deletes shift rows. The bounds check skips a click on a row already
                    // being removed, which reports -1.
                    int index = holder.getAdapterPosition();
                    if (index >= 0 && index < list.size()) {
                        list.remove(index);
                        // A full redraw is needed because the count depends on the list size, e.g.
                        // going from 6 to 5 images brings the add cell back.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView delete, addLabel;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.sales_service_image);
            delete = itemView.findViewById(R.id.sales_service_delete);
            addLabel = itemView.findViewById(R.id.sales_service_add_label);
        }
    }
}
