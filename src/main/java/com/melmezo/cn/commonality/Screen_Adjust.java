package com.melmezo.cn.commonality;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dims the screen behind a popup and restores it.
 */
public class Screen_Adjust {
    private Context context;

    public Screen_Adjust(Context context) {
        this.context = context;
    }

    /**
     * @param bgAlpha 0.6f while a popup shows, 1f to restore
     */
    public void backgroundAlpha(float bgAlpha) {
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }
}
