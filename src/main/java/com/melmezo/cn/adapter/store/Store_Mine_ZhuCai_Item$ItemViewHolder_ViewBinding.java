/*
 * Fills the eight view fields of an ItemViewHolder from its inflated row by id, and empties them
 * again on unbind. Construction belongs on the UI thread, and unbind may run only once per
 * instance.
 */
package com.melmezo.cn.adapter.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;
import com.melmezo.cn.widget.im.CircleImageView;

public class Store_Mine_ZhuCai_Item$ItemViewHolder_ViewBinding<T extends Store_Mine_ZhuCai_Item.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public Store_Mine_ZhuCai_Item$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // storeHead must be the app's CircleImageView. An absent id or a view of the wrong class makes
    // the typed lookup throw, and the message names the field.
    target.storeHead = Utils.findRequiredViewAsType(source, R.id.store_head, "field 'storeHead'", CircleImageView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    target.storeR = Utils.findRequiredViewAsType(source, R.id.store_r, "field 'storeR'", RelativeLayout.class);
    // recycler is the nested list that ItemAdapter fills with a fresh ItemAdapter2 on every bind.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.removeCompileRemark = Utils.findRequiredViewAsType(source, R.id.remove_compile_remark, "field 'removeCompileRemark'", RelativeLayout.class);
    target.bianji = Utils.findRequiredViewAsType(source, R.id.bianji, "field 'bianji'", TextView.class);
    target.removeShop = Utils.findRequiredViewAsType(source, R.id.remove_shop, "field 'removeShop'", RelativeLayout.class);
    target.storeMineZhucaiItemR2 = Utils.findRequiredViewAsType(source, R.id.store_mine_zhucai_item_r2, "field 'storeMineZhucaiItemR2'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.storeHead = null;
    target.storeName = null;
    target.storeR = null;
    target.recycler = null;
    target.removeCompileRemark = null;
    target.bianji = null;
    target.removeShop = null;
    target.storeMineZhucaiItemR2 = null;

    // Target is dropped only after the fields are cleared, which is what arms the check above.
    this.target = null;
  }
}
