package com.melmezo.cn.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;

/**
 * Looks up each bound view of the stylist_referee layout by id and assigns it to the target's
 * field. A missing or wrongly typed view fails at bind time, with the field name in the message.
 */
public class StyList_Referee_ViewBinding<T extends StyList_Referee> implements Unbinder {
  protected T target;

  @UiThread
  public StyList_Referee_ViewBinding(T target, View source) {
    this.target = target;

    target.settingBack = Utils.findRequiredViewAsType(source, R.id.setting_back, "field 'settingBack'", RelativeLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.imageDim = Utils.findRequiredViewAsType(source, R.id.image_dim, "field 'imageDim'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, so it must run exactly once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.settingBack = null;
    target.recycler = null;
    target.imageDim = null;

    // Clearing the target is what makes a repeated unbind throw.
    this.target = null;
  }
}
