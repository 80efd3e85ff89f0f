/*
 * Fills and clears the view fields of a DesginMasterAdapter.DesignMViewHolder. The constructor
 * looks up each of the seven views by id in the given root and casts it to the field's type.
 * unbind sets those fields and the stored target back to null, and it may run only once per
 * binding.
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

public class DesginMasterAdapter$DesignMViewHolder_ViewBinding<T extends DesginMasterAdapter.DesignMViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public DesginMasterAdapter$DesignMViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field from the description string, when the id
        // is missing or the view has another type.
        target.collectItem2Image = Utils.findRequiredViewAsType(source, R.id.collect_item2_image, "field 'collectItem2Image'", ImageView.class);
        target.imagerview = Utils.findRequiredViewAsType(source, R.id.imagerview, "field 'imagerview'", ImageView.class);
        target.collectItem2Name = Utils.findRequiredViewAsType(source, R.id.collect_item2_name, "field 'collectItem2Name'", TextView.class);
        target.zhiwei = Utils.findRequiredViewAsType(source, R.id.zhiwei, "field 'zhiwei'", TextView.class);
        target.yuyue = Utils.findRequiredViewAsType(source, R.id.yuyue, "field 'yuyue'", TextView.class);
        target.collectItem2Orderdesign2 = Utils.findRequiredViewAsType(source, R.id.collect_item2_orderdesign2, "field 'collectItem2Orderdesign2'", RelativeLayout.class);
        target.collectItem2R1 = Utils.findRequiredViewAsType(source, R.id.collect_item2_r1, "field 'collectItem2R1'", RelativeLayout.class);
    }

    /**
     * Subclasses that override unbind must call this version, so that these fields are still
     * cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // After the first unbind, target is null, so a second call throws here instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.collectItem2Image = null;
        target.imagerview = null;
        target.collectItem2Name = null;
        target.zhiwei = null;
        target.yuyue = null;
        target.collectItem2Orderdesign2 = null;
        target.collectItem2R1 = null;

        this.target = null;
    }
}
