/*
 * Fills the three view fields of NewHomeAdapter5.NewHomeViewHolder1 from an inflated row when
 * ButterKnife.bind runs in the holder constructor. unbind nulls them and then the target, so a
 * second call throws.
 */
package com.melmezo.cn.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;

public class NewHomeAdapter5$NewHomeViewHolder1_ViewBinding<T extends NewHomeAdapter5.NewHomeViewHolder1> implements Unbinder {
  protected T target;

  @UiThread
  public NewHomeAdapter5$NewHomeViewHolder1_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name, if new_home_recycler_item5 lacks the id or
    // the view has another type.
    target.recyclerItem1Image = Utils.findRequiredViewAsType(source, R.id.recycler_item1_image, "field 'recyclerItem1Image'", ImageView.class);
    target.recyclerItem1Name = Utils.findRequiredViewAsType(source, R.id.recycler_item1_name, "field 'recyclerItem1Name'", TextView.class);
    target.recyclerItem1Price = Utils.findRequiredViewAsType(source, R.id.recycler_item1_price, "field 'recyclerItem1Price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target shows unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerItem1Image = null;
    target.recyclerItem1Name = null;
    target.recyclerItem1Price = null;

    this.target = null;
  }
}
