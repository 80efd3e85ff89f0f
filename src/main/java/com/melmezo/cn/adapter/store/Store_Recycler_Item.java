/*
 * Shows a list of stores, each row with a logo, name, product count, sales count and up to three
 * product previews with prices. onCreateViewHolder inflates a row into a StoreRecyViewHolder,
 * whose fields ButterKnife fills. onBindViewHolder then reads the store at that position from the
 * shared list and sets the text, the images and the tap handlers. Every image address is the
 * string stored under BASEURL in PreferencesManager joined to an item's logo path. Two optional
 * callbacks, set at any time, report taps: one with the row position, the other with a product id.
 */
package com.melmezo.cn.adapter.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.EmptyUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.models.StoreFragmentData;

import java.util.List;

public class Store_Recycler_Item extends RecyclerView.Adapter {
    private Context context;
    /**
     * Store entries read by position on every bind. This is the same list object passed to the
     * constructor, so changes to it appear only when the adapter is refreshed.
     */
    private List<StoreFragmentData.DataBean.RestStoreBeansBean> dataBeanList;


    /**
     * Keeps the context for inflating rows and starting Glide loads, and the list that
     * getItemCount and onBindViewHolder both read.
     */
    public Store_Recycler_Item(Context context, List<StoreFragmentData.DataBean.RestStoreBeansBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent so it gets that parent's layout params, but it is not
        // attached, because RecyclerView adds rows itself.
        return new StoreRecyViewHolder(LayoutInflater.from(context).inflate(R.layout.store_recycler_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever returns StoreRecyViewHolder, so this cast holds for every
        // row of this adapter.
        StoreRecyViewHolder storeRecyViewHolder = (StoreRecyViewHolder) holder;
        // The position is fixed when the row is bound, while the callback field is read at tap
        // time. A callback set after binding still receives taps, and with none set the tap does
        // nothing.
        storeRecyViewHolder.enterStore.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.setOnClickListener(position);
                }
            }
        });

        // The logo address is BASEURL followed directly by the logo path, with no separator added.
        // The default image shows while loading and on failure, and the downloaded source is kept
        // in the disk cache.
        Glide.with(context).load(PreferencesManager.getString("BASEURL") + dataBeanList.get(position).getLogoPath())
                .placeholder(R.drawable.defaultimage).error(R.drawable.defaultimage)
                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(storeRecyViewHolder.itemStoreHead);
        storeRecyViewHolder.itemStoreName.setText(dataBeanList.get(position).getName());
        // Product count and sales figures are placed into fixed text around the raw numbers.
        storeRecyViewHolder.itemStoreShopCount.setText("共" + dataBeanList.get(position).getNumber() + "件产品");
        storeRecyViewHolder.itemStoreSalesVolume.setText("销量" + dataBeanList.get(position).getSalesNumber());
        // The product list must be non-null, since its size is read without a check.
        final List<StoreFragmentData.DataBean.RestStoreBeansBean.ProductArrayBean> productArray =
                dataBeanList.get(position).getProductArray();
        // The three blocks run in order and each later one resets all nine visibilities, so the
        // last block that applies decides what shows. With two products, block one shows slot 1
        // alone, block two then shows slots 1 and 2, and block three is skipped. With five
        // products only the first three appear.
        if(productArray.size()>0) {
            // Slot 1 is filled from product 0, and slots 2 and 3 are hidden for now. The entry
            // must also pass EmptyUtils.isNotEmpty, or the block is skipped.
            if (productArray.size()>=1&& EmptyUtils.isNotEmpty(productArray.get(0))) {
                storeRecyViewHolder.storeItemImage1.setVisibility(View.VISIBLE);
                storeRecyViewHolder.storeItemImage2.setVisibility(View.GONE);
                storeRecyViewHolder.storeItemImage3.setVisibility(View.GONE);
                storeRecyViewHolder.storeItemPrice1.setVisibility(View.VISIBLE);
                storeRecyViewHolder.storeItemPrice2.setVisibility(View.GONE);
                storeRecyViewHolder.storeItemPrice3.setVisibility(View.GONE);
                storeRecyViewHolder.yinying1.setVisibility(View.VISIBLE);
                storeRecyViewHolder.yinying2.setVisibility(View.GONE);
                storeRecyViewHolder.yinying3.setVisibility(View.GONE);
                // The price is the currency sign followed by the sales price value exactly as the
                // getter returns it, with no formatting.
                storeRecyViewHolder.storeItemPrice1.setText("￥" + productArray.get(0).getSalesPrice());
                Glide.with(context).load(PreferencesManager.getString("BASEURL") + productArray.get(0).getLogoPath())
                        .placeholder(R.drawable.defaultimage).error(R.drawable.defaultimage)
                        .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(storeRecyViewHolder.storeItemImage1);
                // A preview tap passes that product's id, not the row position, to the second
                // callback, which is looked up when the tap happens.
                storeRecyViewHolder.storeItemImage1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onClickListener2 != null) {
                            onClickListener2.setOnClickListener(productArray.get(0).getProductId());
                        }
                    }
                });
            }

            // Runs only when a second product exists. It reopens slot 2 on top of what block one
            // set and loads product 1's price and image.
            if (productArray.size()>=2&&EmptyUtils.isNotEmpty(productArray.get(1))) {
                storeRecyViewHolder.storeItemImage1.setVisibility(View.VISIBLE);
                storeRecyViewHolder.storeItemImage2.setVisibility(View.VISIBLE);
                storeRecyViewHolder.storeItemImage3.setVisibility(View.GONE);
                storeRecyViewHolder.storeItemPrice1.setVisibility(View.VISIBLE);
                storeRecyViewHolder.storeItemPrice2.setVisibility(View.VISIBLE);
                storeRecyViewHolder.storeItemPrice3.setVisibility(View.GONE);
                storeRecyViewHolder.yinying1.setVisibility(View.VISIBLE);
                storeRecyViewHolder.yinying2.setVisibility(View.VISIBLE);
                storeRecyViewHolder.yinying3.setVisibility(View.GONE);
                storeRecyViewHolder.storeItemPrice2.setText("￥" + productArray.get(1).getSalesPrice());
                Glide.with(context).load(PreferencesManager.getString("BASEURL") + productArray.get(1).getLogoPath())
                        .placeholder(R.drawable.defaultimage).error(R.drawable.defaultimage)
                        .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(storeRecyViewHolder.storeItemImage2);
                storeRecyViewHolder.storeItemImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onClickListener2 != null) {
                            onClickListener2.setOnClickListener(productArray.get(1).getProductId());
                        }
                    }
                });
            }

            // With three or more products every slot is visible, and product 2 fills the last one.
            if (productArray.size()>=3&&EmptyUtils.isNotEmpty(productArray.get(2))) {
                storeRecyViewHolder.storeItemImage1.setVisibility(View.VISIBLE);
                storeRecyViewHolder.storeItemImage2.setVisibility(View.VISIBLE);
                storeRecyViewHolder.storeItemImage3.setVisibility(View.VISIBLE);
                storeRecyViewHolder.storeItemPrice1.setVisibility(View.VISIBLE);
                storeRecyViewHolder.storeItemPrice2.setVisibility(View.VISIBLE);
                storeRecyViewHolder.storeItemPrice3.setVisibility(View.VISIBLE);
                storeRecyViewHolder.yinying1.setVisibility(View.VISIBLE);
                storeRecyViewHolder.yinying2.setVisibility(View.VISIBLE);
                storeRecyViewHolder.yinying3.setVisibility(View.VISIBLE);
                storeRecyViewHolder.storeItemPrice3.setText("￥" + productArray.get(2).getSalesPrice());
                Glide.with(context).load(PreferencesManager.getString("BASEURL") + productArray.get(2).getLogoPath())
                        .placeholder(R.drawable.defaultimage).error(R.drawable.defaultimage)
                        .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(storeRecyViewHolder.storeItemImage3);
                storeRecyViewHolder.storeItemImage3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onClickListener2 != null) {
                            onClickListener2.setOnClickListener(productArray.get(2).getProductId());
                        }
                    }
                });
            }
        }else{
            // With no products, all nine preview views are hidden, so a reused row keeps none of
            // the previews bound for an earlier store.
            storeRecyViewHolder.storeItemImage1.setVisibility(View.GONE);
            storeRecyViewHolder.storeItemImage2.setVisibility(View.GONE);
            storeRecyViewHolder.storeItemImage3.setVisibility(View.GONE);
            storeRecyViewHolder.storeItemPrice1.setVisibility(View.GONE);
            storeRecyViewHolder.storeItemPrice2.setVisibility(View.GONE);
            storeRecyViewHolder.storeItemPrice3.setVisibility(View.GONE);
            storeRecyViewHolder.yinying1.setVisibility(View.GONE);
            storeRecyViewHolder.yinying2.setVisibility(View.GONE);
            storeRecyViewHolder.yinying3.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // The row count is the size of the current list; it is never cached.
        return dataBeanList.size();
    }

    /**
     * Receives the row position when the enter view is tapped.
     */
    private OnClickListener onClickListener;
    /**
     * Receives a product id when a preview image is tapped.
     */
    private OnClickListener2 onClickListener2;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    public void setOnClickListener2(OnClickListener2 onClickListener) {
        this.onClickListener2 = onClickListener;
    }

    /**
     * The int argument is the adapter position captured when the row was bound.
     */
    public interface OnClickListener {
        void setOnClickListener(int position);
    }
    /**
     * The argument comes from getProductId of the tapped preview's product entry.
     */
    public interface OnClickListener2 {
        void setOnClickListener(int productId);
    }

    public class StoreRecyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_store_head)
        ImageView itemStoreHead;
        @BindView(R.id.item_store_name)
        TextView itemStoreName;
        @BindView(R.id.item_store_sales_volume)
        TextView itemStoreSalesVolume;
        @BindView(R.id.item_store_shop_count)
        TextView itemStoreShopCount;
        @BindView(R.id.store_item_image1)
        ImageView storeItemImage1;
        @BindView(R.id.yinying1)
        ImageView yinying1;
        @BindView(R.id.store_item_price1)
        TextView storeItemPrice1;
        @BindView(R.id.store_r1)
        RelativeLayout storeR1;
        @BindView(R.id.store_item_image2)
        ImageView storeItemImage2;
        @BindView(R.id.yinying2)
        ImageView yinying2;
        @BindView(R.id.store_item_price2)
        TextView storeItemPrice2;
        @BindView(R.id.store_item_image3)
        ImageView storeItemImage3;
        @BindView(R.id.yinying3)
        ImageView yinying3;
        @BindView(R.id.store_item_price3)
        TextView storeItemPrice3;
        @BindView(R.id.r)
        RelativeLayout r;
        @BindView(R.id.enter_store)
        RelativeLayout enterStore;

        public StoreRecyViewHolder(View itemView) {
            super(itemView);
            // Binding happens once per created holder, so every later onBindViewHolder can use the
            // fields directly.
            ButterKnife.bind(this, itemView);
        }
    }
}
