/*
 * Binds a list of CollectCase.DataBean items to rows of the collect_item layout, one row per list
 * entry. getView reuses row views through a CollectViewHolder kept as the view tag. It loads each
 * logo with Glide from the base URL stored in preferences. Taps on a row's order area go to the
 * OrderCase callback with that row's position, so the callback has to be set through setOrderCase
 * before any row is tapped.
 */
package com.melmezo.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.models.CollectCase;

import java.util.List;

public class ComboCollectAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is the caller's list itself, not a copy, and getCount and getView read it again on
     * every call.
     */
    private List<CollectCase.DataBean> dataBeanList;

    public void setOrderCase(OrderCase orderCase) {
        this.orderCase = orderCase;
    }

    /**
     * Receives the position of a tapped order area, and stays null until setOrderCase is called.
     */
    private OrderCase orderCase;

    public ComboCollectAdapter(Context context, List<CollectCase.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    @Override
    public int getCount() {
        return dataBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectViewHolder collectViewHolder;
        // A fresh row inflates the layout and caches its four child views in a holder tag, so
        // recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.collect_item, null);
            collectViewHolder = new CollectViewHolder();
            collectViewHolder.collect_item_image = (ImageView) convertView.findViewById(R.id.collect_item_image);
            collectViewHolder.collect_item_name = (TextView) convertView.findViewById(R.id.collect_item_name);
            collectViewHolder.yuyue = (TextView) convertView.findViewById(R.id.yuyue);
            collectViewHolder.collect_item_orderdesign = (RelativeLayout) convertView.findViewById(R.id.orderdesign);
            convertView.setTag(collectViewHolder);
        } else {
            collectViewHolder = (CollectViewHolder) convertView.getTag();
        }


        // Only a non-null logo path is loaded, and the URL is the BASEURL preference followed by
        // that path, so base B and logo L load B+L.
        if (dataBeanList.get(position).getLogo() != null){
            Glide.with(context).load(PreferencesManager.getString("BASEURL") + dataBeanList.get(position).getLogo()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(collectViewHolder.collect_item_image);
        } else {
            // Clearing cancels any load still pending on a recycled view, so an earlier row's logo
            // cannot arrive after the default image is set.
            Glide.clear(collectViewHolder.collect_item_image);
            collectViewHolder.collect_item_image.setImageResource(R.drawable.defaultimage);
        }
        collectViewHolder.collect_item_name.setText(dataBeanList.get(position).getName());
        // With designNum 12 this shows 已有12人预约.
        collectViewHolder.yuyue.setText("已有"+dataBeanList.get(position).getDesignNum()+"人预约");

        // A new listener is set on every bind, so a recycled row reports its current position and
        // not the one it was first built for.
        collectViewHolder.collect_item_orderdesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderCase.setOnClickListener(position);
            }
        });


        return convertView;
    }

    public interface OrderCase {
        public void setOnClickListener(int position);
    }

    class CollectViewHolder {
        ImageView collect_item_image;
        TextView collect_item_name, yuyue;
        RelativeLayout collect_item_orderdesign;
    }
}
