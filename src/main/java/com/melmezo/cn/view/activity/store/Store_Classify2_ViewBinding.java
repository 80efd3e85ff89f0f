/*
 * Looks up the title text, the line text view and the back-button layout in the source view and
 * stores them in the matching fields of Store_Classify2. unbind sets all three back to null and
 * drops the target.
 */
package com.melmezo.cn.view.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;

/**
 * Binds the title bar of Store_Classify2 (the two fragments are found through the fragment
 * manager). A second unbind throws.
 */
public class Store_Classify2_ViewBinding<T extends Store_Classify2> implements Unbinder {
  protected T target;

  @UiThread
  public Store_Classify2_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws at once, naming its field, if the id is absent or the view type differs,
    // so a layout change shows up here.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.settingBack = Utils.findRequiredViewAsType(source, R.id.setting_back, "field 'settingBack'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.line = null;
    target.settingBack = null;

    this.target = null;
  }
}
