package com.melmezo.cn.view.activity.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;
import com.melmezo.cn.widget.SwipeRecyclerView;

/**
 * Looks up each bound view of the materials list by id and assigns it to the target's field. A
 * missing or wrongly typed view fails at bind time, with the field name in the message.
 */
public class Store_Classify_ViewBinding<T extends Store_Classify> implements Unbinder {
  protected T target;

  @UiThread
  public Store_Classify_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.settingBack = Utils.findRequiredViewAsType(source, R.id.setting_back, "field 'settingBack'", RelativeLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", SwipeRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, so it must run exactly once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.line = null;
    target.settingBack = null;
    target.recycler = null;

    this.target = null;
  }
}
