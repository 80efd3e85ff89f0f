/*
 * Lists cart contents grouped by store for an order screen, with a nested product list inside each
 * store row and an editable note per store. The outer adapter binds the store logo and name, gives
 * each row's nested RecyclerView a fresh ItemAdapter over that store's products, and keeps the
 * note EditText in step with the store's DataBean. getData returns the same list, carrying the
 * typed notes. ItemAdapter uses the outer context to inflate rows and load images, and shows each
 * product's name, count, colour, model and line total.
 */
package com.melmezo.cn.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.models.ShopCartData;
import com.melmezo.cn.widget.im.CircleImageView;

import java.text.DecimalFormat;
import java.util.List;

public class ShopOrderDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * One entry per store; notes typed into bbsEdit are written back into these entries.
     */
    private List<ShopCartData.DataBean> clearingData;

    public ShopOrderDetailAdapter(Context context, List<ShopCartData.DataBean> clearingData) {
        this.context = context;
        this.clearingData = clearingData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShopOrderDetailViewHolder(LayoutInflater.from(context).inflate(R.layout.shop_orderdetail_recy_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShopOrderDetailViewHolder viewHolder = (ShopOrderDetailViewHolder) holder;
        // A new layout manager and ItemAdapter are attached on each bind, so a recycled holder
        // always lists the products of the store now at this position.
        viewHolder.recycler.setLayoutManager(new LinearLayoutManager(context));
        viewHolder.recycler.setNestedScrollingEnabled(false);
        ItemAdapter itemAdapter = new ItemAdapter(clearingData.get(position).getProductBean());
        viewHolder.recycler.setAdapter(itemAdapter);
        // The logo URL is the BASEURL preference prefixed to the store's relative path; a failed
        // load shows defaultimage, and SOURCE keeps the downloaded original on disk.
        Glide.with(context)
                .load(PreferencesManager.getString("BASEURL") + clearingData.get(position).getStoreLogoPath())
                .error(R.drawable.defaultimage)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(viewHolder.storeHead);

        viewHolder.storeName.setText(clearingData.get(position).getStoreName());
        // Multi-line text that wraps instead of scrolling sideways, applied on each bind because
        // the holder may be reused.
        viewHolder.bbsEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        viewHolder.bbsEdit.setSingleLine(false);
        viewHolder.bbsEdit.setHorizontallyScrolling(false);
        // The watcher from an earlier bind lives in the view's tag; it must be removed before
        // setText, or loading this store's note would fire it and overwrite the note of the store
        // this holder showed before.
        Object oldWatcher = viewHolder.bbsEdit.getTag();
        if (oldWatcher instanceof TextWatcher) {
            viewHolder.bbsEdit.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // Shows the note already stored for this store, so typed text survives the row scrolling
        // out and back in.
        viewHolder.bbsEdit.setText(clearingData.get(position).getBbs());
        TextWatcher bbsWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit replaces the store's note with the whole current text, keeping
                // clearingData equal to what is on screen.
                clearingData.get(position).setBbs(s.toString());
            }
        };
        viewHolder.bbsEdit.addTextChangedListener(bbsWatcher);
        // Kept in the tag so the next bind of this holder can find and detach it.
        viewHolder.bbsEdit.setTag(bbsWatcher);
    }

    public class ShopOrderDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.store_head)
        CircleImageView storeHead;
        @BindView(R.id.store_name)
        TextView storeName;
        @BindView(R.id.store_r)
        RelativeLayout storeR;
        @BindView(R.id.shopping_cart_item_image)
        ImageView shoppingCartItemImage;
        @BindView(R.id.shop_orderdetail_name)
        TextView shopOrderdetailName;
        @BindView(R.id.shop_orderdetail_color)
        TextView shopOrderdetailColor;
        @BindView(R.id.shop_orderdetail_num)
        TextView shopOrderdetailNum;
        @BindView(R.id.shop_orderdetail_size)
        TextView shopOrderdetailSize;
        @BindView(R.id.yanse)
        ImageView yanse;
        @BindView(R.id.all_price)
        TextView allPrice;
        @BindView(R.id.recycler)
        RecyclerView recycler;
        @BindView(R.id.jiantou1)
        ImageView jiantou1;
        @BindView(R.id.youhuiquan_r)
        RelativeLayout youhuiquanR;
        @BindView(R.id.peisong_type_r)
        RelativeLayout peisongTypeR;
        @BindView(R.id.bbs_text)
        TextView bbsText;
        @BindView(R.id.bbs_edit)
        EditText bbsEdit;
        @BindView(R.id.shop_orderdetail_r7)
        RelativeLayout shopOrderdetailR7;

        public ShopOrderDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Inner class so it can use the outer adapter's context; it holds one store's product list.
     */
    public class ItemAdapter extends RecyclerView.Adapter {
        private List<ShopCartData.DataBean.ProductBeanBean> productBeanBeanList;

        public ItemAdapter(List<ShopCartData.DataBean.ProductBeanBean> productBeanBeanList) {
            this.productBeanBeanList = productBeanBeanList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.shop_orderdetail_recy_recy_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            Glide.with(context)
                    .load(PreferencesManager.getString("BASEURL") + productBeanBeanList.get(position).getProductlogoPath())
                    .error(R.drawable.defaultimage)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(itemViewHolder.shoppingCartItemImage);
            itemViewHolder.shopOrderdetailName.setText(productBeanBeanList.get(position).getProductName());
            // The line total is sales price times quantity, shown with two decimals, so 12.5 × 2 =
            // 25.0 shows "￥：25.00".
            double v = productBeanBeanList.get(position).getSalesPrice() * productBeanBeanList.get(position).getNumber();
            DecimalFormat df = new DecimalFormat("0.00");
            itemViewHolder.allPrice.setText("￥：" + df.format(v));
            itemViewHolder.shopOrderdetailNum.setText("购买数量：x" + productBeanBeanList.get(position).getNumber());
            itemViewHolder.shopOrderdetailColor.setText("颜色：" + productBeanBeanList.get(position).getColor());
            itemViewHolder.shopOrderdetailSize.setText("规格：" + productBeanBeanList.get(position).getModel());
        }

        @Override
        public int getItemCount() {
            return productBeanBeanList.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.shopping_cart_item_image)
            CircleImageView shoppingCartItemImage;
            @BindView(R.id.shop_orderdetail_name)
            TextView shopOrderdetailName;
            @BindView(R.id.shop_orderdetail_color)
            TextView shopOrderdetailColor;
            @BindView(R.id.shop_orderdetail_num)
            TextView shopOrderdetailNum;
            @BindView(R.id.shop_orderdetail_size)
            TextView shopOrderdetailSize;
            @BindView(R.id.yanse)
            ImageView yanse;
            @BindView(R.id.all_price)
            TextView allPrice;

            public ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Returns the adapter's own list, including any notes entered in the store rows.
     */
    public List<ShopCartData.DataBean> getData() {
        return clearingData;
    }

    @Override
    public int getItemCount() {
        return clearingData.size();
    }
}
