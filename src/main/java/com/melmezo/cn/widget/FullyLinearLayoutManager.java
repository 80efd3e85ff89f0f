package com.melmezo.cn.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A vertical LinearLayoutManager for a wrap_content RecyclerView inside a ScrollView. Measured
 * with an unbounded height, it lays out every row (not only those that fit the height the
 * ScrollView suggests), so the RecyclerView is as tall as all of its rows and shows them all.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return getHeightMode() == View.MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE >> 2 : super.getExtraLayoutSpace(state);
    }
}
