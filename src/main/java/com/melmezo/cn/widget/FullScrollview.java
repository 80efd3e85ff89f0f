/*
 * onScrollChanged passes each scroll offset to the single listener set with setScrollViewListener;
 * a later call replaces it, and null stops reporting.
 */
package com.melmezo.cn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll to a listener (the screens fade their title bar by y).
 */
public class FullScrollview extends ScrollView {
    private ScrollViewListener scrollViewListener;

    public FullScrollview(Context context) {
        super(context);
    }

    public FullScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The superclass runs first, so ScrollView finishes its own handling of the change before
        // the listener is told.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(FullScrollview scrollView, int x, int y, int oldx, int oldy);
    }
}
