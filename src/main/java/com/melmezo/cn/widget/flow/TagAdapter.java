package com.melmezo.cn.widget.flow;

import android.view.View;

/**
 * Gives a TagFlowLayout its tags: one view per item, and which items start out selected.
 */
public abstract class TagAdapter<T> {
    private final T[] datas;
    private TagFlowLayout layout;

    public TagAdapter(T[] datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.length;
    }

    public T getItem(int position) {
        return datas[position];
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Whether the item at position starts out selected.
     */
    public boolean setSelected(int position, T t) {
        return false;
    }

    /**
     * Builds the tags again from the items.
     */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.setAdapter(this);
        }
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
