/*
 * Shows a list of store orders, one row per order, and each row holds a nested list of that
 * order's items. onBindViewHolder fills the row from the order at its position: store logo and
 * name, item count and total, a status label, and which of the cancel, pay and receive buttons are
 * visible. It also gives the nested RecyclerView a fresh ItemAdapter over the order's items. Taps
 * on the row, its items and its buttons go to listeners that callers register through the
 * overloaded setters. Each listener gets the order's index, and a tap does nothing while its
 * listener is null.
 */
package com.melmezo.cn.adapter.store;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.models.Store_Order_Data;
import com.melmezo.cn.widget.im.CircleImageView;

import java.util.List;

public class Store_Soft_Order_Item extends RecyclerView.Adapter {

    private Context context;
    /**
     * Orders shown as rows; setDataBeanList replaces the list, and every bind reads it by index.
     */
    private List<Store_Order_Data.DataBean.OrdersBean> dataBeanList;
    /**
     * One field per listener kind; each stays null until its setter is called, and the click
     * handlers check for null before calling it.
     */
    private OnClickListener onClickListener;
    private OnClickListener2 onClickListener2;
    private RelationOnClickListener relationonClickListener;
    private CancelOnClickListener cancelOnClickListener;
    private PaymentOnClickListener paymentOnClickListener;
    private ShouHuoOnClickListener shouHuoOnClickListener;

    public Store_Soft_Order_Item(Context context, List<Store_Order_Data.DataBean.OrdersBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    /**
     * Each listener interface receives the index of the order in dataBeanList, never the index of
     * an item within that order.
     */
    public interface OnClickListener {
        void setOnClickListener(int position);
    }

    /**
     * Called for taps on the whole row and on any of its items, both with the order index.
     */
    public interface OnClickListener2 {
        void setOnClickListener2(int position);
    }

    public interface RelationOnClickListener {
        void setOnClickListener(int position);
    }

    public interface CancelOnClickListener {
        void setOnClickListener(int position);
    }

    public interface PaymentOnClickListener {
        void setOnClickListener(int position);
    }

    public interface ShouHuoOnClickListener {
        void setOnClickListener(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.store_soft_order_fragment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;

        // Each bind sets a new layout manager and a new ItemAdapter, so a recycled row never shows
        // the item list of the order it held before. The order index is passed so that item taps
        // can report it.
        viewHolder.recycler.setLayoutManager(new LinearLayoutManager(context));
        viewHolder.recycler.setAdapter(new ItemAdapter(dataBeanList.get(position).getOrderPrcs(), position));

        // A tap on the row outside its buttons opens the order, as a tap on one of its items does.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener2 != null) {
                    onClickListener2.setOnClickListener2(position);
                }
            }
        });

        // The image address is the stored BASEURL preference followed by the order's logo path; if
        // loading fails, the default head drawable is shown.
        Glide.with(context)
                .load(PreferencesManager.getString("BASEURL") + dataBeanList.get(position).getStoreLogo())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.drawable.defaulthead)
                .into(viewHolder.storeHead);

        viewHolder.storeName.setText(dataBeanList.get(position).getStoreName());

        List<Store_Order_Data.DataBean.OrdersBean.OrderPrcsBean> orderPrcsBeans = dataBeanList.get(position).getOrderPrcs();

        // For items with num 2 and 3 the loop gives count 5, shown as 共5件商品 合计. The total shown is
        // the order's own moneyTotal rather than a sum of item fees. With no items, both texts are
        // left as they were.
        if (orderPrcsBeans.size() > 0) {
            int count = 0;
            for (int i = 0; i < orderPrcsBeans.size(); i++) {
                int num = orderPrcsBeans.get(i).getNum();
                count += num;
            }


            viewHolder.allShopCount.setText("共" + count + "件商品 合计");
            viewHolder.allMoney.setText("￥" + dataBeanList.get(position).getMoneyTotal());
        }


        // Statuses 4 and 6 share one label. A status not listed here clears the label text.
        int status = dataBeanList.get(position).getStatus();

        if (status == 4 || status == 6) {
            viewHolder.orderType.setText("待付款");
        } else if (status == 5) {
            viewHolder.orderType.setText("待发货");
        } else if (status == 7) {
            viewHolder.orderType.setText("待收货");
        } else if (status == 8) {
            viewHolder.orderType.setText("交易成功");
        } else if (status == 9) {
            viewHolder.orderType.setText("已取消");
        } else if (status == 15) {
            viewHolder.orderType.setText("交易关闭");
        } else if (status == 12) {
            viewHolder.orderType.setText("退款中");
        } else if (status == 13) {
            viewHolder.orderType.setText("退款成功");
        } else if (status == 14) {
            viewHolder.orderType.setText("拒绝退款");
        } else {
            viewHolder.orderType.setText("");
        }


        // Every branch sets all three buttons, so a recycled row does not keep the visibility of
        // another order: statuses 4 and 6 offer cancel and pay, 7 offers receive, and all others
        // show none.
        if (status == 4 || status == 6) {
            viewHolder.cancelOrder.setVisibility(View.VISIBLE);
            viewHolder.paymentOrder.setVisibility(View.VISIBLE);
            viewHolder.shouhuoOrder.setVisibility(View.GONE);
        } else if (status == 7) {
            viewHolder.cancelOrder.setVisibility(View.GONE);
            viewHolder.paymentOrder.setVisibility(View.GONE);
            viewHolder.shouhuoOrder.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cancelOrder.setVisibility(View.GONE);
            viewHolder.paymentOrder.setVisibility(View.GONE);
            viewHolder.shouhuoOrder.setVisibility(View.GONE);
        }


        // Contact service gets its listener for every status, unlike the three buttons whose
        // visibility depends on status.
        viewHolder.contactService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (relationonClickListener != null) {
                    relationonClickListener.setOnClickListener(position);
                }
            }
        });


        // These handlers are attached even when the button is GONE; a GONE view takes no taps, so
        // they only fire while it is visible.
        viewHolder.cancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelOnClickListener != null) {
                    cancelOnClickListener.setOnClickListener(position);
                }
            }
        });

        viewHolder.paymentOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paymentOnClickListener != null) {
                    paymentOnClickListener.setOnClickListener(position);
                }
            }
        });

        viewHolder.shouhuoOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shouHuoOnClickListener != null) {
                    shouHuoOnClickListener.setOnClickListener(position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // One row per order.
        return dataBeanList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.store_head)
        CircleImageView storeHead;
        @BindView(R.id.store_name)
        TextView storeName;
        @BindView(R.id.order_type)
        TextView orderType;
        @BindView(R.id.store_r)
        RelativeLayout storeR;
        @BindView(R.id.recycler)
        RecyclerView recycler;
        @BindView(R.id.all_money)
        TextView allMoney;
        @BindView(R.id.all_shop_count)
        TextView allShopCount;
        @BindView(R.id.store_mine_zhucai_item_r4)
        RelativeLayout storeMineZhucaiItemR4;
        @BindView(R.id.contact_service)
        RelativeLayout contactService;
        @BindView(R.id.cancel_order)
        RelativeLayout cancelOrder;
        @BindView(R.id.payment_order)
        RelativeLayout paymentOrder;
        @BindView(R.id.shouhuo_order)
        RelativeLayout shouhuoOrder;
        @BindView(R.id.store_mine_zhucai_item_r2)
        LinearLayout storeMineZhucaiItemR2;
        @BindView(R.id.store_mine_zhucai_item_r3)
        RelativeLayout storeMineZhucaiItemR3;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Inner class so it can use the outer context and onClickListener2; one instance is made for
     * each bind of an order row.
     */
    public class ItemAdapter extends RecyclerView.Adapter {

        private List<Store_Order_Data.DataBean.OrdersBean.OrderPrcsBean> orderPrcsBeanList;
        // index of the order that owns these items
        private int orderPosition;

        public ItemAdapter(List<Store_Order_Data.DataBean.OrdersBean.OrderPrcsBean> orderPrcsBeanList, int orderPosition) {
            this.orderPrcsBeanList = orderPrcsBeanList;
            this.orderPosition = orderPosition;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Item rows use their own layout, bound through ItemHolder.
            return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.store_soft_order_fragment_item_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ItemHolder orderHolder = (ItemHolder) holder;

            // Same image rule as the store logo: the BASEURL preference plus the item's logo path,
            // with the default head drawable on failure.
            Glide.with(context)
                    .load(PreferencesManager.getString("BASEURL") + orderPrcsBeanList.get(position).getPrcLogo())
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.drawable.defaulthead)
                    .into(orderHolder.shoppingCartItemImage);

            orderHolder.shoppingCartItemName.setText(orderPrcsBeanList.get(position).getTitle());
            orderHolder.shoppingCartItemColor.setText("颜色：" + orderPrcsBeanList.get(position).getColor());
            orderHolder.shoppingCartItemCount.setText("购买数量：x" + orderPrcsBeanList.get(position).getNum());
            // The price text shows the item's totalFee as the model returns it.
            orderHolder.unitPrice.setText("￥" + orderPrcsBeanList.get(position).getTotalFee());
            orderHolder.shoppingCartItemSpecification.setText("规格：" + orderPrcsBeanList.get(position).getModel());


            // Reports orderPosition rather than the item's own position, so an item tap opens the
            // same order as a tap on the outer row.
            orderHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener2 != null) {
                        onClickListener2.setOnClickListener2(ItemAdapter.this.orderPosition);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // One row per item of the order.
            return orderPrcsBeanList.size();
        }

        public class ItemHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.shopping_cart_item_image)
            CircleImageView shoppingCartItemImage;
            @BindView(R.id.shopping_cart_item_name)
            TextView shoppingCartItemName;
            @BindView(R.id.shopping_cart_item_specification)
            TextView shoppingCartItemSpecification;
            @BindView(R.id.shopping_cart_item_color)
            TextView shoppingCartItemColor;
            @BindView(R.id.shopping_cart_item_count)
            TextView shoppingCartItemCount;
            @BindView(R.id.shopping_cart_item_ll)
            LinearLayout shoppingCartItemLl;
            @BindView(R.id.unit_price)
            TextView unitPrice;
            @BindView(R.id.item_layout)
            LinearLayout itemLayout;

            public ItemHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }


    }


    /**
     * Swaps in the whole list and has every visible row rebound from it.
     */
    public void setDataBeanList(List<Store_Order_Data.DataBean.OrdersBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
        notifyDataSetChanged();
    }

    /**
     * These overloads choose the field by the argument's interface type. A later call replaces the
     * earlier listener of that kind, and a null argument turns those taps off. A bare null literal
     * is ambiguous between these overloads, so it needs a cast.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnClickListener(RelationOnClickListener relationonClickListener) {
        this.relationonClickListener = relationonClickListener;
    }

    public void setOnClickListener(CancelOnClickListener cancelOnClickListener) {
        this.cancelOnClickListener = cancelOnClickListener;
    }

    public void setOnClickListener(PaymentOnClickListener paymentOnClickListener) {
        this.paymentOnClickListener = paymentOnClickListener;
    }

    public void setOnClickListener(ShouHuoOnClickListener shouHuoOnClickListener) {
        this.shouHuoOnClickListener = shouHuoOnClickListener;
    }


    /**
     * Registers the one listener used for both row taps and item taps.
     */
    public void setOnClickListener2(OnClickListener2 onClickListener2) {
        this.onClickListener2 = onClickListener2;
    }

}
