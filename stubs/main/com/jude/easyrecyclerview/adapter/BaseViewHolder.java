// Stand-in for BaseViewHolder of the EasyRecyclerView library (com.jude.easyrecyclerview), which no
// registry serves. Written from this app's call sites: a RecyclerView.ViewHolder whose row is the
// layout res inflated into parent, and which is handed its row's data through setData.
package com.jude.easyrecyclerview.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /** Shows data in the row; a subclass overrides it. */
    public void setData(M data) {
    }
}
