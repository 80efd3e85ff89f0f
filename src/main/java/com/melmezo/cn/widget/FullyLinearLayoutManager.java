package com.melmezo.cn.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager for a wrap_content RecyclerView inside a ScrollView. It keeps
 * auto-measure on, so that RecyclerView lays out and measures every row under an unbounded height
 * and the list shows all of its rows.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
