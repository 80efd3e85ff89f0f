package com.melmezo.cn.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A vertical LinearLayoutManager that measures every row, so that a wrap_content RecyclerView
 * inside a ScrollView is as tall as all of its rows and shows them all.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = 0;
        int height = 0;
        int unbounded = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < state.getItemCount(); i++) {
            View row = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) row.getLayoutParams();
            row.measure(ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight() + p.leftMargin + p.rightMargin, p.width),
                    ViewGroup.getChildMeasureSpec(unbounded, p.topMargin + p.bottomMargin, p.height));
            width = Math.max(width, row.getMeasuredWidth() + p.leftMargin + p.rightMargin);
            height += row.getMeasuredHeight() + p.topMargin + p.bottomMargin;
            recycler.recycleView(row);
        }
        setMeasuredDimension(View.resolveSize(width + getPaddingLeft() + getPaddingRight(), widthSpec),
                View.resolveSize(height + getPaddingTop() + getPaddingBottom(), heightSpec));
    }
}
