/*
 * Adapter for a RecyclerView of a store category's products: each row loads the product logo and
 * shows its name, and a tap on the row container reports the row position to an optional listener.
 * The caller supplies the list and may set the listener at any time, since it is read only when a
 * click happens.
 */
package com.melmezo.cn.adapter.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.models.Store_Shop_Type;
import com.melmezo.cn.widget.im.CircleImageView;

import java.util.List;

public class Store_Classify2_F2_item extends RecyclerView.Adapter {

    private Context context;
    private List<Store_Shop_Type.DataBean.ProductBeanBean> productBeanBeen;

    public Store_Classify2_F2_item(Context context, List<Store_Shop_Type.DataBean.ProductBeanBean> productBeanBeen) {
        this.context = context;
        this.productBeanBeen = productBeanBeen;
    }

    /**
     * Callback for row taps; its single method receives the position that was bound to the tapped
     * row.
     */
    public interface OnClickListener {
        void setOnClickListener(int position);
    }

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.store_classify2_f2_item_recy, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // The URL is the BASEURL preference plus the logo path, with the memory cache kept and the
        // original data cached on disk; no error drawable is set here.
        Glide.with(context)
                .load(PreferencesManager.getString("BASEURL") + productBeanBeen.get(position).getProductlogoPath())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(itemViewHolder.recyclerItemImage);
        itemViewHolder.recyclerItemName.setText(productBeanBeen.get(position).getProductName());
        // A new listener replaces the old one each time a recycled holder is rebound, so the
        // reported position is the one from the latest bind.
        itemViewHolder.store_classfy_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets rows work before or without a listener; taps then do
                // nothing.
                if (onClickListener != null) {
                    onClickListener.setOnClickListener(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return productBeanBeen.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recycler_item_image)
        CircleImageView recyclerItemImage;
        @BindView(R.id.recycler_item_name)
        TextView recyclerItemName;
        @BindView(R.id.store_classfy_item)
        RelativeLayout store_classfy_item;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
