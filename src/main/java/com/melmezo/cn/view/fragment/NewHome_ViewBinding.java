/*
 * Connects the views of an inflated NewHome layout to its view fields and later clears them. The
 * constructor finds each id under the source view and writes the result into the matching field on
 * the target. unbind sets those same fields back to null and drops the target reference.
 * Construction must come first, and unbind may run only once per instance, since a second call
 * finds the target already cleared and throws. Every lookup is required, so a layout that lacks
 * any of these ids, or holds one under a different view type, fails when binding rather than at
 * first use.
 */
package com.melmezo.cn.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lvleo.dataloadinglayout.DataLoadingLayout;
import com.melmezo.cn.R;
import com.melmezo.cn.widget.FullScrollview;
import com.yyydjk.library.BannerLayout;

/**
 * The type parameter lets a subclass of NewHome reuse these bindings, because every field is
 * reached through the NewHome type.
 */
public class NewHome_ViewBinding<T extends NewHome> implements Unbinder {
  /**
   * Holds the bound object between construction and unbind and is null afterwards, which is how
   * unbind detects a repeated call.
   */
  protected T target;

  /**
   * Must run on the UI thread because it reads the view tree under source, the root that every id
   * below is searched in.
   */
  @UiThread
  public NewHome_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view with that id under source and casts it to the class given. The
    // quoted text names the field in the exception thrown when the id is missing or the view has
    // another type, so a layout edit that removes banner breaks binding right here with that field
    // named.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerLayout.class);
    target.newHomeL = Utils.findRequiredViewAsType(source, R.id.new_home_l, "field 'newHomeL'", LinearLayout.class);
    target.lll = Utils.findRequiredViewAsType(source, R.id.lll, "field 'lll'", LinearLayout.class);
    target.gonglue = Utils.findRequiredViewAsType(source, R.id.gonglue, "field 'gonglue'", LinearLayout.class);
    target.jzht = Utils.findRequiredViewAsType(source, R.id.jzht, "field 'jzht'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.shangcheng = Utils.findRequiredViewAsType(source, R.id.shangcheng, "field 'shangcheng'", ImageView.class);
    target.fenqi = Utils.findRequiredViewAsType(source, R.id.fenqi, "field 'fenqi'", ImageView.class);
    target.zhinengjiaju = Utils.findRequiredViewAsType(source, R.id.zhinengjiaju, "field 'zhinengjiaju'", ImageView.class);
    target.newHomeL2 = Utils.findRequiredViewAsType(source, R.id.new_home_l2, "field 'newHomeL2'", LinearLayout.class);
    target.rmhd = Utils.findRequiredViewAsType(source, R.id.rmhd, "field 'rmhd'", LinearLayout.class);
    target.zhuangxiutaocan = Utils.findRequiredViewAsType(source, R.id.zhuangxiutaocan, "field 'zhuangxiutaocan'", TextView.class);
    target.more1 = Utils.findRequiredViewAsType(source, R.id.more1, "field 'more1'", ImageView.class);
    // newHomeRecycler1, 3, 4 and 5 are only looked up here; nothing in this class sets an adapter
    // or a layout manager on them.
    target.newHomeRecycler1 = Utils.findRequiredViewAsType(source, R.id.new_home_recycler1, "field 'newHomeRecycler1'", RecyclerView.class);
    target.comboR = Utils.findRequiredViewAsType(source, R.id.combo_r, "field 'comboR'", RelativeLayout.class);
    target.remenhuodong = Utils.findRequiredViewAsType(source, R.id.remenhuodong, "field 'remenhuodong'", TextView.class);
    target.more2 = Utils.findRequiredViewAsType(source, R.id.more2, "field 'more2'", ImageView.class);
    target.newHomeImage3 = Utils.findRequiredViewAsType(source, R.id.new_home_image3, "field 'newHomeImage3'", ImageView.class);
    target.newHomeImage1 = Utils.findRequiredViewAsType(source, R.id.new_home_image1, "field 'newHomeImage1'", ImageView.class);
    target.designMaster = Utils.findRequiredViewAsType(source, R.id.design_master, "field 'designMaster'", TextView.class);
    target.more3 = Utils.findRequiredViewAsType(source, R.id.more3, "field 'more3'", ImageView.class);
    target.newHomeRecycler3 = Utils.findRequiredViewAsType(source, R.id.new_home_recycler3, "field 'newHomeRecycler3'", RecyclerView.class);
    target.designR = Utils.findRequiredViewAsType(source, R.id.design_r, "field 'designR'", RelativeLayout.class);
    target.hotCase = Utils.findRequiredViewAsType(source, R.id.hot_case, "field 'hotCase'", TextView.class);
    target.more4 = Utils.findRequiredViewAsType(source, R.id.more4, "field 'more4'", ImageView.class);
    target.newHomeRecycler4 = Utils.findRequiredViewAsType(source, R.id.new_home_recycler4, "field 'newHomeRecycler4'", RecyclerView.class);
    target.caseR = Utils.findRequiredViewAsType(source, R.id.case_r, "field 'caseR'", RelativeLayout.class);
    target.newHomeImage2 = Utils.findRequiredViewAsType(source, R.id.new_home_image2, "field 'newHomeImage2'", ImageView.class);
    target.jiazhuang = Utils.findRequiredViewAsType(source, R.id.jiazhuang, "field 'jiazhuang'", TextView.class);
    target.more5 = Utils.findRequiredViewAsType(source, R.id.more5, "field 'more5'", ImageView.class);
    target.newHomeRecycler5 = Utils.findRequiredViewAsType(source, R.id.new_home_recycler5, "field 'newHomeRecycler5'", RecyclerView.class);
    target.jiazhuangR = Utils.findRequiredViewAsType(source, R.id.jiazhuang_r, "field 'jiazhuangR'", RelativeLayout.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.homefragmentLocation = Utils.findRequiredViewAsType(source, R.id.homefragment_location, "field 'homefragmentLocation'", TextView.class);
    target.locationImage = Utils.findRequiredViewAsType(source, R.id.location_Image, "field 'locationImage'", ImageView.class);
    target.homefragmentMessage = Utils.findRequiredViewAsType(source, R.id.homefragment_message, "field 'homefragmentMessage'", TextView.class);
    target.homefragmentR1 = Utils.findRequiredViewAsType(source, R.id.homefragment_r1, "field 'homefragmentR1'", RelativeLayout.class);
    // The cast is checked against the app's own FullScrollview class, so a plain ScrollView
    // carrying this id in the layout would fail the type check.
    target.fullscrollview = Utils.findRequiredViewAsType(source, R.id.fullscrollview, "field 'fullscrollview'", FullScrollview.class);
    target.ret = Utils.findRequiredViewAsType(source, R.id.ret, "field 'ret'", RelativeLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", DataLoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.homelogo = Utils.findRequiredViewAsType(source, R.id.homelogo, "field 'homelogo'", ImageView.class);
    target.huoTitle = Utils.findRequiredViewAsType(source, R.id.huo_title, "field 'huoTitle'", TextView.class);
    target.huoAddress = Utils.findRequiredViewAsType(source, R.id.huo_address, "field 'huoAddress'", TextView.class);
    target.timeIcon = Utils.findRequiredViewAsType(source, R.id.time_icon, "field 'timeIcon'", ImageView.class);
    target.huoTimeText = Utils.findRequiredViewAsType(source, R.id.huo_time_text, "field 'huoTimeText'", TextView.class);
    // liji is the only Button in this set, so the layout must declare that id on a Button or one
    // of its subclasses.
    target.liji = Utils.findRequiredViewAsType(source, R.id.liji, "field 'liji'", Button.class);
    target.huodongR = Utils.findRequiredViewAsType(source, R.id.huodong_r, "field 'huodongR'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Reads the field into a local once, so the null check and every assignment below act on the
    // same object.
    T target = this.target;
    // Guards against a second unbind: after the first call this.target is null, so calling again
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each view field lets the views be garbage collected while the NewHome object lives
    // on, and makes any use after unbind fail with a NullPointerException instead of touching a
    // detached view. Every field set in the constructor is cleared here, so a field added there
    // must also be added here.
    target.banner = null;
    target.newHomeL = null;
    target.lll = null;
    target.gonglue = null;
    target.jzht = null;
    target.imageView = null;
    target.imageView2 = null;
    target.shangcheng = null;
    target.fenqi = null;
    target.zhinengjiaju = null;
    target.newHomeL2 = null;
    target.rmhd = null;
    target.zhuangxiutaocan = null;
    target.more1 = null;
    target.newHomeRecycler1 = null;
    target.comboR = null;
    target.remenhuodong = null;
    target.more2 = null;
    target.newHomeImage3 = null;
    target.newHomeImage1 = null;
    target.designMaster = null;
    target.more3 = null;
    target.newHomeRecycler3 = null;
    target.designR = null;
    target.hotCase = null;
    target.more4 = null;
    target.newHomeRecycler4 = null;
    target.caseR = null;
    target.newHomeImage2 = null;
    target.jiazhuang = null;
    target.more5 = null;
    target.newHomeRecycler5 = null;
    target.jiazhuangR = null;
    target.textView3 = null;
    target.homefragmentLocation = null;
    target.locationImage = null;
    target.homefragmentMessage = null;
    target.homefragmentR1 = null;
    target.fullscrollview = null;
    target.ret = null;
    target.loadingLayout = null;
    target.refreshLayout = null;
    target.homelogo = null;
    target.huoTitle = null;
    target.huoAddress = null;
    target.timeIcon = null;
    target.huoTimeText = null;
    target.liji = null;
    target.huodongR = null;

    // Dropping the target last both releases it and arms the repeated-call check above.
    this.target = null;
  }
}
