/*
 * Fills the six view fields of NewHomeAdapter1.NewHomeViewHolder1 from an inflated row and clears
 * them again. The constructor runs from ButterKnife.bind in the holder's constructor. unbind nulls
 * every field and then the target, so a second unbind throws.
 */
package com.melmezo.cn.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;

public class NewHomeAdapter1$NewHomeViewHolder1_ViewBinding<T extends NewHomeAdapter1.NewHomeViewHolder1> implements Unbinder {
  protected T target;

  @UiThread
  public NewHomeAdapter1$NewHomeViewHolder1_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, if the id is missing from the
    // row or the view has a different type.
    target.recyclerItem1Image = Utils.findRequiredViewAsType(source, R.id.recycler_item1_image, "field 'recyclerItem1Image'", ImageView.class);
    target.recyclerItem1Name = Utils.findRequiredViewAsType(source, R.id.recycler_item1_name, "field 'recyclerItem1Name'", TextView.class);
    target.recyclerItem1Price = Utils.findRequiredViewAsType(source, R.id.recycler_item1_price, "field 'recyclerItem1Price'", TextView.class);
    target.collect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collect'", ImageView.class);
    target.relat = Utils.findRequiredViewAsType(source, R.id.relat, "field 'relat'", RelativeLayout.class);
    target.lineNew1 = Utils.findRequiredViewAsType(source, R.id.line_new1, "field 'lineNew1'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran. Calling it twice is therefore an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerItem1Image = null;
    target.recyclerItem1Name = null;
    target.recyclerItem1Price = null;
    target.collect = null;
    target.relat = null;
    target.lineNew1 = null;

    // Dropping the target marks the bindings as cleared for the check above.
    this.target = null;
  }
}
