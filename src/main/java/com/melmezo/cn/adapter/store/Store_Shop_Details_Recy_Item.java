/*
 * Supplies a RecyclerView with one text row for each string of a resource array that is read once
 * when the adapter is built. The row count is the array length. Each bind writes the string at the
 * row's position into that row's store_details_promise text view.
 */
package com.melmezo.cn.adapter.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmezo.cn.R;

/**
 * The fixed list under the product details of Store_Shop_Details: the shop's service promises,
 * one a row. It takes no data.
 */
public class Store_Shop_Details_Recy_Item extends RecyclerView.Adapter {

    private Context context;
    private String[] rows;

    public Store_Shop_Details_Recy_Item(Context context) {
        this.context = context;
        // getItemCount and onBindViewHolder both read this one array, so every position asked for
        // lies in 0..length-1.
        this.rows = context.getResources().getStringArray(R.array.store_details_promises);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous holder is enough because the bind step looks the text view up by id on each
        // call instead of caching it.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.store_shop_details_recy_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.store_details_promise)).setText(rows[position]);
    }

    @Override
    public int getItemCount() {
        return rows.length;
    }
}
