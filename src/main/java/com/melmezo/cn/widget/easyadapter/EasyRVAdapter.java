/*
 * Shows a caller-owned list in a RecyclerView and implements the DataHelper operations on it.
 * Every row is inflated from the first layout id, whatever the view type. onBindViewHolder hands
 * the holder, position and list item to onBindData. Each mutating method changes the list and then
 * sends a notify call. Position-based changes send item-level notices, while bulk additions,
 * removal by value and clear redraw everything.
 */
package com.melmezo.cn.widget.easyadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter over a list: each row is the (first) layout given to the constructor,
 * wrapped in an EasyRVHolder, and the subclass fills it in onBindData. The list given is the one
 * shown, so changes to it show after a notify call.
 */
public abstract class EasyRVAdapter<T> extends RecyclerView.Adapter<EasyRVHolder> implements DataHelper<T> {
    protected Context mContext;
    protected List<T> mList;
    /**
     * Only the first id is used, by onCreateViewHolder.
     */
    protected int[] layoutIds;

    public EasyRVAdapter(Context context, List<T> list, int... layoutIds) {
        this.mContext = context;
        this.mList = list;
        this.layoutIds = layoutIds;
    }

    @Override
    public EasyRVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EasyRVHolder(mContext, LayoutInflater.from(mContext).inflate(layoutIds[0], parent, false));
    }

    @Override
    public void onBindViewHolder(EasyRVHolder holder, int position) {
        onBindData(holder, position, mList.get(position));
    }

    protected abstract void onBindData(EasyRVHolder viewHolder, int position, T item);

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public T getData(int position) {
        return mList.get(position);
    }

    @Override
    public void add(T item) {
        mList.add(item);
        // The new item is last, so its position is the new size minus one: 3 items become 4 and
        // position 3 is announced.
        notifyItemInserted(mList.size() - 1);
    }

    @Override
    public void add(int position, T item) {
        mList.add(position, item);
        notifyItemInserted(position);
    }

    @Override
    public boolean addAll(List<T> models) {
        boolean changed = mList.addAll(models);
        // A full refresh is sent even when the list reports no change.
        notifyDataSetChanged();
        return changed;
    }

    @Override
    public boolean addAll(int position, List<T> models) {
        boolean changed = mList.addAll(position, models);
        notifyDataSetChanged();
        return changed;
    }

    @Override
    public void remove(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean remove(T model) {
        // Removes the first equal element; the whole list is redrawn whether or not one was found.
        boolean removed = mList.remove(model);
        notifyDataSetChanged();
        return removed;
    }

    @Override
    public void modify(int position, T model) {
        mList.set(position, model);
        notifyItemChanged(position);
    }

    @Override
    public void modify(T srcModel, T dstModel) {
        // Finds the item by equals. If it is absent, nothing changes and no notify is sent.
        int position = mList.indexOf(srcModel);
        if (position >= 0) {
            modify(position, dstModel);
        }
    }

    @Override
    public boolean contains(T model) {
        return mList.contains(model);
    }

    @Override
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }
}
