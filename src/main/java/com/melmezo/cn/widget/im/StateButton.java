/*
 * Gives the button a rounded background, built in code, whose colour follows its enabled and
 * pressed states.
 */
package com.melmezo.cn.widget.im;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.melmezo.cn.R;

/**
 * A button with rounded corners in one colour each when normal, pressed and disabled.
 */
public class StateButton extends AppCompatButton {

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{-android.R.attr.state_enabled}, round(R.color.collect_send_disabled));
        background.addState(new int[]{android.R.attr.state_pressed}, round(R.color.collect_send_pressed));
        // A StateListDrawable uses the first set that matches. So disabled is tried first, and the
        // empty set, which matches any state, must come last.
        background.addState(new int[]{}, round(R.color.collect_send_normal));
        setBackgroundDrawable(background);
    }

    private GradientDrawable round(int color) {
        GradientDrawable drawable = new GradientDrawable();
        // color is a resource id, resolved here to a colour value.
        drawable.setColor(getResources().getColor(color));
        // A corner radius of 4dp is 8px at density 2.
        drawable.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        return drawable;
    }
}
