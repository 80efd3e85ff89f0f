/*
 * Binds the six view fields of the outer ViewHolder to views in its row by id when constructed,
 * and sets them back to null on unbind. This must complete before onBindViewHolder reads recycler.
 */
package com.melmezo.cn.adapter.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;

public class Store_Mine_ZhuCai_Item$ViewHolder_ViewBinding<T extends Store_Mine_ZhuCai_Item.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public Store_Mine_ZhuCai_Item$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: a view missing from the row, or one of a different class, throws
    // and names the field.
    target.storeMineZhucaiItemType = Utils.findRequiredViewAsType(source, R.id.store_mine_zhucai_item_type, "field 'storeMineZhucaiItemType'", TextView.class);
    target.storeMineZhucaiItemIschoose = Utils.findRequiredViewAsType(source, R.id.store_mine_zhucai_item_ischoose, "field 'storeMineZhucaiItemIschoose'", TextView.class);
    target.storeMineZhucaiItemR = Utils.findRequiredViewAsType(source, R.id.store_mine_zhucai_item_r, "field 'storeMineZhucaiItemR'", RelativeLayout.class);
    // This recycler receives a new ItemAdapter in the outer adapter's onBindViewHolder.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.storeMineZhucaiItemR3 = Utils.findRequiredViewAsType(source, R.id.store_mine_zhucai_item_r3, "field 'storeMineZhucaiItemR3'", RelativeLayout.class);
    target.addChoose = Utils.findRequiredViewAsType(source, R.id.add_choose, "field 'addChoose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, because target becomes null only at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.storeMineZhucaiItemType = null;
    target.storeMineZhucaiItemIschoose = null;
    target.storeMineZhucaiItemR = null;
    target.recycler = null;
    target.storeMineZhucaiItemR3 = null;
    target.addChoose = null;

    this.target = null;
  }
}
