/*
 * Looks up the two text views of a ChatTimeViewHolder in its item view and assigns them to its
 * fields; a missing or wrongly typed view fails at lookup.
 */
package com.melmezo.cn.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;

public class ChatTimeViewHolder_ViewBinding<T extends ChatTimeViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ChatTimeViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ttt = Utils.findRequiredViewAsType(source, R.id.ttt, "field 'ttt'", TextView.class);
    target.ttt1 = Utils.findRequiredViewAsType(source, R.id.ttt1, "field 'ttt1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the target reference is cleared at the end of the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ttt = null;
    target.ttt1 = null;

    this.target = null;
  }
}
