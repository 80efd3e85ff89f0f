/*
 * Connects each view field of a refund-list row holder to its view inside the inflated row, and
 * later clears those fields. The constructor finds every required view by id in the row and casts
 * it to the field's type, keeping the holder as target. unbind then nulls each field and the
 * target so the row views can be released. unbind may run only once after construction, and a
 * second call throws.
 */
package com.melmezo.cn.adapter.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmezo.cn.R;
import com.melmezo.cn.widget.im.CircleImageView;

public class Store_TuiKuan_Adapter$ViewHolder_ViewBinding<T extends Store_TuiKuan_Adapter.ViewHolder>
        implements Unbinder {
    /**
     * Holds the holder being bound; it is null after unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    @UiThread
    public Store_TuiKuan_Adapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the given
        // class; the quoted text names the field in that error.
        target.shoppingCartItemImage =
                Utils.findRequiredViewAsType(source, R.id.shopping_cart_item_image, "field 'shoppingCartItemImage'",
                        CircleImageView.class);
        target.shoppingCartItemName =
                Utils.findRequiredViewAsType(source, R.id.shopping_cart_item_name, "field 'shoppingCartItemName'",
                        TextView.class);
        target.shoppingCartItemSpecification = Utils.findRequiredViewAsType(source,
                R.id.shopping_cart_item_specification, "field 'shoppingCartItemSpecification'", TextView.class);
        target.shoppingCartItemColor =
                Utils.findRequiredViewAsType(source, R.id.shopping_cart_item_color, "field 'shoppingCartItemColor'",
                        TextView.class);
        target.shoppingCartItemCount =
                Utils.findRequiredViewAsType(source, R.id.shopping_cart_item_count, "field 'shoppingCartItemCount'",
                        TextView.class);
        target.shoppingCartItemLl =
                Utils.findRequiredViewAsType(source, R.id.shopping_cart_item_ll, "field 'shoppingCartItemLl'",
                        LinearLayout.class);
        target.unitPrice = Utils.findRequiredViewAsType(source, R.id.unit_price, "field 'unitPrice'", TextView.class);
        target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout
                .class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, since the first call leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.shoppingCartItemImage = null;
        target.shoppingCartItemName = null;
        target.shoppingCartItemSpecification = null;
        target.shoppingCartItemColor = null;
        target.shoppingCartItemCount = null;
        target.shoppingCartItemLl = null;
        target.unitPrice = null;
        target.itemLayout = null;

        // Cleared last, so the check above trips on any later call.
        this.target = null;
    }
}
