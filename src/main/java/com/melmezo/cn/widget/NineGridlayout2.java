package com.melmezo.cn.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The image grid of the owner page's broadcasts; the same grid as NineGridlayout.
 */
public class NineGridlayout2 extends NineGridlayout {

    public NineGridlayout2(Context context) {
        super(context);
    }

    public NineGridlayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
