/*
 * Binds five views of Design_Master by id and releases them again: the constructor looks each id
 * up in source, casts it where a type is given, and stores it in the activity's field. unbind
 * nulls every field and then its own target, which makes a second unbind throw.
 */
package com.melmezo.cn.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;

public class Design_Master_ViewBinding<T extends Design_Master> implements Unbinder {
  protected T target;

  @UiThread
  public Design_Master_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw when the id is missing or the view has a
    // different type; the quoted field name appears in that error message.
    target.statusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBarFix'");
    target.settingBack = Utils.findRequiredViewAsType(source, R.id.setting_back, "field 'settingBack'", RelativeLayout.class);
    target.aboutUsR1 = Utils.findRequiredViewAsType(source, R.id.about_us_r1, "field 'aboutUsR1'", RelativeLayout.class);
    target.mineT2 = Utils.findRequiredViewAsType(source, R.id.mine_t2, "field 'mineT2'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarFix = null;
    target.settingBack = null;
    target.aboutUsR1 = null;
    target.mineT2 = null;
    target.recycler = null;

    this.target = null;
  }
}
