/*
 * Copies nine views, including the WebView and the loading layout, from a source hierarchy into
 * the matching fields of an Aging_Finish, and nulls them on unbind. Aging_Finish gets this binding
 * through ButterKnife.bind in its setContentView, after its layout is set. It calls unbind from
 * onDestroy, after its own WebView teardown.
 */
package com.melmezo.cn.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lvleo.dataloadinglayout.DataLoadingLayout;
import com.melmezo.cn.R;

public class Aging_Finish_ViewBinding<T extends Aging_Finish> implements Unbinder {
  protected T target;

  @UiThread
  public Aging_Finish_ViewBinding(T target, View source) {
    this.target = target;

    // An id missing from source, or bound to a view of another class, throws here with the quoted
    // field name. Once the constructor returns, every field below is therefore non-null.
    target.settingBack = Utils.findRequiredViewAsType(source, R.id.setting_back, "field 'settingBack'", RelativeLayout.class);
    target.aboutUsR1 = Utils.findRequiredViewAsType(source, R.id.about_us_r1, "field 'aboutUsR1'", RelativeLayout.class);
    target.mineT2 = Utils.findRequiredViewAsType(source, R.id.mine_t2, "field 'mineT2'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", DataLoadingLayout.class);
    target.statusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBarFix'");
    target.comboDetailsShare = Utils.findRequiredViewAsType(source, R.id.combo_details_share, "field 'comboDetailsShare'", ImageView.class);
    target.rr = Utils.findRequiredViewAsType(source, R.id.rr, "field 'rr'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind lands on this throw, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.settingBack = null;
    target.aboutUsR1 = null;
    target.mineT2 = null;
    target.webView = null;
    target.title = null;
    target.loadingLayout = null;
    target.statusBarFix = null;
    target.comboDetailsShare = null;
    target.rr = null;

    this.target = null;
  }
}
