/*
 * Binds eight views from the source view into the matching fields of Store_TuiKuan and clears them
 * all on unbind. unbind works only once, because afterwards it finds the target null and throws
 * IllegalStateException.
 */
package com.melmezo.cn.view.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;

public class Store_TuiKuan_ViewBinding<T extends Store_TuiKuan> implements Unbinder {
  protected T target;

  @UiThread
  public Store_TuiKuan_ViewBinding(T target, View source) {
    this.target = target;

    // Any of these lookups throws at construction, naming the field, if the id is absent or the
    // view type differs.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    // The field is named line2 but is bound to the view with id line, the id that other store
    // screens bind to a field called line.
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line, "field 'line2'", TextView.class);
    target.settingBack = Utils.findRequiredViewAsType(source, R.id.setting_back, "field 'settingBack'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;
    target.text = null;
    target.linear = null;
    target.loginBtn = null;
    target.title = null;
    target.text2 = null;
    target.line2 = null;
    target.settingBack = null;

    // Dropping the target is what makes a second unbind fail.
    this.target = null;
  }
}
