package com.melmezo.cn.commonality;

import android.content.Context;

/**
 * The status bar's height in pixels, for the status_bar_fix spacer at the top of each screen.
 */
public class StatusBarHeight {

    public static int getStateBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
