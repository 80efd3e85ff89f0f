/*
 * Binds recommended-material beans to rows inflated from a layout id the caller chooses, so any
 * layout with the four referee_item ids works. Glide loads the picture from the BASEURL preference
 * plus the item's logo path, and the three texts come straight from the bean. A tap on the whole
 * row reports its current adapter position through the optional ItemViewClickListener.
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
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.models.RefereeData;
import com.melmezo.cn.view.new_shop.adapter.ItemViewClickListener;

import java.util.List;

/**
 * The recommended materials: one row per material with its picture, name, model and
 * specification. A tap reports the row's position to the listener.
 */
public class StyList_Referee_Item extends RecyclerView.Adapter<StyList_Referee_Item.ViewHolder> {
    private Context context;
    private List<RefereeData.DataBean> list;
    /**
     * Resource id inflated for every row. It must contain the four ids looked up in ViewHolder.
     */
    private int layoutId;
    private ItemViewClickListener<Integer> listener;

    public StyList_Referee_Item(Context context, List<RefereeData.DataBean> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    public void setListener(ItemViewClickListener<Integer> listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        RefereeData.DataBean item = list.get(position);
        // The URL is the BASEURL preference joined directly to the logo path, e.g. "B/" and
        // "m.png" give "B/m.png".
        Glide.with(context).load(PreferencesManager.getString("BASEURL") + item.getLogoPath()).into(holder.image);
        holder.name.setText(item.getName());
        holder.model.setText(item.getModel());
        holder.specification.setText(item.getSpecification());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, so it reflects inserts and removals
                    // since binding. While a row is being removed it is -1, and the listener
                    // receives that value.
                    listener.OnClickListener(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name, model, specification;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.referee_item_image);
            name = itemView.findViewById(R.id.referee_item_name);
            model = itemView.findViewById(R.id.referee_item_model);
            specification = itemView.findViewById(R.id.referee_item_specification);
        }
    }
}
