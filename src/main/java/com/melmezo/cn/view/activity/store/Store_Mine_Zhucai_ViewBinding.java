/*
 * Binds five views of Store_Mine_Zhucai by id: the title, back layout, line text, a
 * SwipeRecyclerView and the tijiao button. The constructor fills the fields in one pass, and
 * unbind clears the same fields and forgets the target, so a second unbind throws
 * IllegalStateException.
 */
package com.melmezo.cn.view.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;
import com.melmezo.cn.widget.SwipeRecyclerView;

public class Store_Mine_Zhucai_ViewBinding<T extends Store_Mine_Zhucai> implements Unbinder {
  protected T target;

  @UiThread
  public Store_Mine_Zhucai_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.settingBack = Utils.findRequiredViewAsType(source, R.id.setting_back, "field 'settingBack'", RelativeLayout.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", SwipeRecyclerView.class);
    // Each call fails fast with the field name if its id is missing or the view is of another
    // class.
    target.tijiao = Utils.findRequiredViewAsType(source, R.id.tijiao, "field 'tijiao'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.settingBack = null;
    target.line = null;
    target.recycler = null;
    target.tijiao = null;

    // Nulling the target arms the guard at the top of unbind.
    this.target = null;
  }
}
