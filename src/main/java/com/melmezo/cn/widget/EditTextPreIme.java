package com.melmezo.cn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * An EditText that reports the back key while the keyboard is up (before the keyboard takes it),
 * so the comment popup can close with it.
 */
public class EditTextPreIme extends EditText {
    private KeyBack keyBack;

    public interface KeyBack {
        void OnClickListener();
    }

    public EditTextPreIme(Context context) {
        super(context);
    }

    public EditTextPreIme(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyBack(KeyBack keyBack) {
        this.keyBack = keyBack;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && keyBack != null) {
            keyBack.OnClickListener();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
