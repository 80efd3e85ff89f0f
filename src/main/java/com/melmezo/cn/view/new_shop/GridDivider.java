/*
 * Reserves gaps between grid cells through getItemOffsets and paints them in onDraw, so the two
 * must agree on sizes. The offsets make room to the right of and below each child. The draw pass
 * fills that room with the one shared paint for every child on screen.
 */
package com.melmezo.cn.view.new_shop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lines of dividerSize px in one colour between the cells of a grid of spanCount columns: right of
 * every cell but the last in its row, and below every cell.
 */
public class GridDivider extends RecyclerView.ItemDecoration {

    private int dividerSize;
    private int spanCount;
    private Paint paint = new Paint();

    public GridDivider(Context context, int dividerSize, int spanCount, @ColorInt int color) {
        this.dividerSize = dividerSize;
        this.spanCount = spanCount;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The column is the adapter position modulo spanCount. With spanCount 3, positions 2, 5
        // and 8 end their rows and get no right gap, while positions 0 and 1 get dividerSize.
        int right = (position % spanCount == spanCount - 1) ? 0 : dividerSize;
        outRect.set(0, 0, right, dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The margins are added back so the lines start outside each child's margins rather
            // than over the child.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin;
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // The bottom strip runs dividerSize past right so it also fills the corner where the
            // right gap and the bottom gap meet.
            c.drawRect(left, bottom, right + dividerSize, bottom + dividerSize, paint);
            c.drawRect(right, top, right + dividerSize, bottom, paint);
        }
    }
}
