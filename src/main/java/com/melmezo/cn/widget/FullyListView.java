package com.melmezo.cn.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The brand cards' inner list: a MeasureListView, as tall as all of its rows.
 */
public class FullyListView extends MeasureListView {

    public FullyListView(Context context) {
        super(context);
    }

    public FullyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
