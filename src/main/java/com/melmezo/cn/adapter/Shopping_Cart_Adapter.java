/*
 * Renders a two-level cart. The outer adapter gives each store a row, and that row's
 * ItemViewHolder owns an inner ProductAdapter, which is rebound to the store's product list on
 * every outer bind. One aBoolean flag on the outer adapter switches every product between its show
 * and edit views, because the inner class reads it directly. Each tap goes to one of six optional
 * listeners registered through the overloaded setOnClickListener. Product taps carry both the
 * product's position and the store's position, check boxes also report their new state, and add
 * and reduce also pass the store's holder.
 */
package com.melmezo.cn.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.models.ShopCartData;

import java.util.List;

/**
 * The old cart (Shopping_Cart): one row per store with its check box, logo and name, holding the
 * list of that store's products. In edit mode a product shows its quantity buttons and a delete
 * button instead of its price. The adapter only reports taps; the activity changes the data.
 */
public class Shopping_Cart_Adapter extends RecyclerView.Adapter {

    private Context context;
    private List<ShopCartData.DataBean> dataBeanList;
    /**
     * True while editing, and read by every product bind.
     */
    private boolean aBoolean;

    /**
     * Any of these may be null, and the matching tap then does nothing.
     */
    private StoreOnClickListener storeOnClickListener;
    private SHopOnClickListener sHopOnClickListener;
    private AddOnClickListener addOnClickListener;
    private ReduceOnClickListener reduceOnClickListener;
    private DeleteOnClickListener deleteOnClickListener;
    private ShopDetailsOnClickListener shopDetailsOnClickListener;

    public Shopping_Cart_Adapter(Context context, List<ShopCartData.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    /** Edit mode on (true) or off (false); every row is drawn again. */
    public void setaBoolean(boolean aBoolean) {
        this.aBoolean = aBoolean;
        // notifyDataSetChanged rebinds every store, and each store's bind rebinds its inner
        // adapter, so all products switch view together.
        notifyDataSetChanged();
    }

    /** A store's check box: p is the store's position. */
    public interface StoreOnClickListener {
        void setOnClickListener(int p, boolean b);
    }

    /** A product's check box: p is the product's position in the store at storePosition. */
    public interface SHopOnClickListener {
        void setOnClickListener(int p, boolean b, int storePosition);
    }

    public interface AddOnClickListener {
        void setOnClickListener(int p, ItemViewHolder itemViewHolder, int storePosition);
    }

    public interface ReduceOnClickListener {
        void setOnClickListener(int p, ItemViewHolder itemViewHolder, int storePosition);
    }

    public interface DeleteOnClickListener {
        void setOnClickListener(int p, int storePosition);
    }

    public interface ShopDetailsOnClickListener {
        void setOnClickListener(int p, int storePosition);
    }

    /**
     * The overloads differ only in listener type, so Java picks one by the argument's static type;
     * for example, an anonymous StoreOnClickListener lands here.
     */
    public void setOnClickListener(StoreOnClickListener listener) {
        this.storeOnClickListener = listener;
    }

    public void setOnClickListener(SHopOnClickListener listener) {
        this.sHopOnClickListener = listener;
    }

    public void setOnClickListener(AddOnClickListener listener) {
        this.addOnClickListener = listener;
    }

    public void setOnClickListener(ReduceOnClickListener listener) {
        this.reduceOnClickListener = listener;
    }

    public void setOnClickListener(DeleteOnClickListener listener) {
        this.deleteOnClickListener = listener;
    }

    public void setOnClickListener(ShopDetailsOnClickListener listener) {
        this.shopDetailsOnClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.shopping_cart_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        ShopCartData.DataBean dataBean = dataBeanList.get(position);
        // The box is set from the bean on every bind, because a recycled holder may still show
        // another store's state. A tap only toggles the box, and the listener must update the
        // bean.
        itemViewHolder.storeCheck.setChecked(dataBean.isaBoolean());
        itemViewHolder.storeName.setText(dataBean.getStoreName());
        Glide.with(context).load(PreferencesManager.getString("BASEURL") + dataBean.getStoreLogoPath())
                .placeholder(R.drawable.defaultimage).error(R.drawable.defaultimage)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(itemViewHolder.storeLogo);
        itemViewHolder.storeCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (storeOnClickListener != null) {
                    // CheckBox toggles before its click listener runs, so isChecked is already the
                    // new state.
                    storeOnClickListener.setOnClickListener(position, itemViewHolder.storeCheck.isChecked());
                }
            }
        });
        // The inner adapter is rebound rather than replaced, so the nested list keeps the layout
        // manager set when the holder was built.
        itemViewHolder.productAdapter.bind(dataBean.getProductBean(), position, itemViewHolder);
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    /** One store row. notifyItemChanged(p) draws product p of this store again. */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        CheckBox storeCheck;
        ImageView storeLogo;
        TextView storeName;
        RecyclerView products;
        /**
         * Each store holder gets one inner adapter, created once and reused as the holder is
         * recycled.
         */
        ProductAdapter productAdapter = new ProductAdapter();

        ItemViewHolder(View itemView) {
            super(itemView);
            storeCheck = (CheckBox) itemView.findViewById(R.id.cart_store_check);
            storeLogo = (ImageView) itemView.findViewById(R.id.cart_store_logo);
            storeName = (TextView) itemView.findViewById(R.id.cart_store_name);
            products = (RecyclerView) itemView.findViewById(R.id.cart_store_products);
            // The inner list is vertical, and nested scrolling is turned off so it does not take
            // part in the outer list's scrolling.
            products.setLayoutManager(new LinearLayoutManager(context));
            products.setNestedScrollingEnabled(false);
            products.setAdapter(productAdapter);
        }

        /**
         * Add and reduce listeners receive this holder, so after changing a quantity they can
         * redraw just that product instead of the whole store.
         */
        public void notifyItemChanged(int p) {
            productAdapter.notifyItemChanged(p);
        }
    }

    /** The products of one store. */
    class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder> {
        private List<ShopCartData.DataBean.ProductBeanBean> productBeanList;
        private int storePosition;
        private ItemViewHolder store;

        /**
         * The list, store position and holder are replaced together, then all products are
         * redrawn. Before the first bind the list is null and the count is 0.
         */
        void bind(List<ShopCartData.DataBean.ProductBeanBean> productBeanList, int storePosition, ItemViewHolder store) {
            this.productBeanList = productBeanList;
            this.storePosition = storePosition;
            this.store = store;
            notifyDataSetChanged();
        }

        @Override
        public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.shopping_cart_product_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final ProductViewHolder holder, final int p) {
            ShopCartData.DataBean.ProductBeanBean product = productBeanList.get(p);
            holder.check.setChecked(product.isaBoolean());
            holder.name.setText(product.getProductName());
            // Model and color are joined by two spaces, e.g. "A1" and "red" give "A1  red".
            holder.nature.setText(product.getModel() + "  " + product.getColor());
            holder.price.setText("￥" + product.getSalesPrice());
            // The same quantity appears twice: as "x3" in the show view and as "3" between the
            // edit buttons.
            holder.count.setText("x" + product.getNumber());
            holder.number.setText(String.valueOf(product.getNumber()));
            Glide.with(context).load(PreferencesManager.getString("BASEURL") + product.getProductlogoPath())
                    .placeholder(R.drawable.defaultimage).error(R.drawable.defaultimage)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.image);
            // Exactly one of the two views is visible: aBoolean true shows edit and hides show,
            // false does the reverse.
            holder.show.setVisibility(aBoolean ? View.GONE : View.VISIBLE);
            holder.edit.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
            holder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sHopOnClickListener != null) {
                        // p is the product's bind-time position within this store, and
                        // storePosition is the one stored by the last bind.
                        sHopOnClickListener.setOnClickListener(p, holder.check.isChecked(), storePosition);
                    }
                }
            });
            holder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addOnClickListener != null) {
                        // The store holder is passed so the listener can call notifyItemChanged(p)
                        // after changing the count.
                        addOnClickListener.setOnClickListener(p, store, storePosition);
                    }
                }
            });
            holder.reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reduceOnClickListener != null) {
                        reduceOnClickListener.setOnClickListener(p, store, storePosition);
                    }
                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteOnClickListener != null) {
                        deleteOnClickListener.setOnClickListener(p, storePosition);
                    }
                }
            });
            // A tap on the product image reports the product for its details.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shopDetailsOnClickListener != null) {
                        shopDetailsOnClickListener.setOnClickListener(p, storePosition);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 until bind gives a list, then the size of the store's product list.
            return productBeanList == null ? 0 : productBeanList.size();
        }
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        CheckBox check;
        ImageView image;
        TextView name, nature, price, count, number;
        View show, edit, add, reduce, delete;

        ProductViewHolder(View itemView) {
            super(itemView);
            check = (CheckBox) itemView.findViewById(R.id.cart_product_check);
            image = (ImageView) itemView.findViewById(R.id.cart_product_image);
            name = (TextView) itemView.findViewById(R.id.cart_product_name);
            nature = (TextView) itemView.findViewById(R.id.cart_product_nature);
            price = (TextView) itemView.findViewById(R.id.cart_product_price);
            count = (TextView) itemView.findViewById(R.id.cart_product_count);
            number = (TextView) itemView.findViewById(R.id.cart_product_number);
            show = itemView.findViewById(R.id.cart_product_show);
            edit = itemView.findViewById(R.id.cart_product_edit);
            add = itemView.findViewById(R.id.cart_product_add);
            reduce = itemView.findViewById(R.id.cart_product_reduce);
            delete = itemView.findViewById(R.id.cart_product_delete);
        }
    }
}
