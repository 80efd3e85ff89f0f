/*
 * Binds each store order to a card that shows its number, consignee, address, a nested list of its
 * products, and a footer chosen by order status. All taps go to one ClickListener callback as a
 * pair: the order's position and an integer action code picked by the tapped view. Code 7 comes
 * from both the card body and every product row, so both reach the same handling. The nested
 * NewOrderItem2 adapter is rebuilt on every bind and reports through the outer listener.
 */
package com.melmezo.cn.view.new_shop.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melmezo.cn.R;
import com.melmezo.cn.models.Store_Order_Data;
import com.melmezo.cn.widget.easyadapter.EasyRVAdapter;
import com.melmezo.cn.widget.easyadapter.EasyRVHolder;

import java.util.List;

public class NewOrderAdapter extends EasyRVAdapter<Store_Order_Data.DataBean.OrdersBean> {

    /**
     * Kept for creating the nested layout manager and product adapter on each bind.
     */
    private Context context;
    /**
     * Inside this class the name resolves to the nested interface declared below, not the
     * package-level ItemViewClickListener; while it is null, every tap does nothing.
     */
    private ItemViewClickListener listener;
    private Integer integer = 0;

    public void setInteger(Integer integer) {
        this.integer = integer;
    }

    public NewOrderAdapter(Context context, List<Store_Order_Data.DataBean.OrdersBean> datas, @LayoutRes int... layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }


    @Override
    protected void onBindData(EasyRVHolder viewHolder, final int position, final Store_Order_Data.DataBean.OrdersBean item) {
        // Labels are prefixed to the fields; consignee and mobile are separated by two spaces, and
        // so are base address and address detail.
        viewHolder.setText(R.id.order_number, "订单编号：" + item.getOrderNo())
                .setText(R.id.shouhuo_userInfo, "收货人  " + item.getAddress().getConsignee() + "  " + item.getAddress().getMobile())
                .setText(R.id.shouhuo_cityInfo, "收货地址  " + item.getAddress().getAdrBase() + "  " + item.getAddress().getAdrInfo());
        RecyclerView recyclerView = viewHolder.getView(R.id.recycler);
        // A new layout manager and a new NewOrderItem2 are set on every bind, so a recycled card's
        // nested list always shows this order's getOrderPrcs and never the previous order's.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        NewOrderItem2 newOrderItem2 = new NewOrderItem2(context, item.getOrderPrcs(), R.layout.order_content_item2);
        // setPos runs before the adapter is attached, because nested row clicks report pos, the
        // outer order's position, instead of their own product index.
        newOrderItem2.setPos(position);
        recyclerView.setAdapter(newOrderItem2);
        View include = viewHolder.getView(R.id.order_include);
        // The check_item view is hidden on every order card.
        viewHolder.setVisible(R.id.check_item, false);
        // The footer containers are looked up from the order_include view rather than through the
        // holder.
        LinearLayout obligation = (LinearLayout) include.findViewById(R.id.obligation);
        LinearLayout overhang = (LinearLayout) include.findViewById(R.id.overhang);
        LinearLayout wait_for_receiving = (LinearLayout) include.findViewById(R.id.wait_for_receiving);
        LinearLayout complete = (LinearLayout) include.findViewById(R.id.complete);
        LinearLayout kefu = (LinearLayout) include.findViewById(R.id.kefu);
        // close_b is fetched through the holder, like the nested recycler, rather than from
        // order_include.
        ImageView close_b = viewHolder.getView(R.id.close_b);
        // Every case sets all five footers and close_b, and reassigns its listeners, because
        // holders are recycled across statuses. Statuses outside the listed cases hide every
        // footer and close_b, and set no footer listeners.
        switch (item.getStatus()) {
            //待付款
            case 4:
            // Statuses 4 and 6 share this branch. Only the obligation footer shows, and its
            // buttons send code 1 from obligation_kefu, 2 from obligation_pay and 3 from
            // obligation_cancel.
            case 6:
                obligation.setVisibility(View.VISIBLE);
                overhang.setVisibility(View.GONE);
                wait_for_receiving.setVisibility(View.GONE);
                complete.setVisibility(View.GONE);
                close_b.setVisibility(View.GONE);
                kefu.setVisibility(View.GONE);
                // The buttons are fetched inside each case, so only the visible footer's buttons
                // get fresh listeners on this bind; hidden footers keep whatever listener an
                // earlier binding gave them.
                LinearLayout obligation_kefu = (LinearLayout) include.findViewById(R.id.obligation_kefu);
                LinearLayout obligation_pay = (LinearLayout) include.findViewById(R.id.obligation_pay);
                LinearLayout obligation_cancel = (LinearLayout) include.findViewById(R.id.obligation_cancel);
                obligation_kefu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.ClickListener(position, 1);
                        }
                    }
                });
                obligation_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.ClickListener(position, 2);
                        }
                    }
                });
                obligation_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.ClickListener(position, 3);
                        }
                    }
                });
                break;
            //代发货
            case 5:
            // Statuses 5 and 8 show the overhang footer. overhang_refund sends code 4, and
            // overhang_service sends 1, the same code the kefu buttons of the other footers send.
            case 8:
                obligation.setVisibility(View.GONE);
                overhang.setVisibility(View.VISIBLE);
                wait_for_receiving.setVisibility(View.GONE);
                complete.setVisibility(View.GONE);
                close_b.setVisibility(View.GONE);
                kefu.setVisibility(View.GONE);
                LinearLayout overhang_refund = (LinearLayout) include.findViewById(R.id.overhang_refund);
                LinearLayout overhang_service = (LinearLayout) include.findViewById(R.id.overhang_service);
                overhang_refund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.ClickListener(position, 4);
                        }
                    }
                });
                overhang_service.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.ClickListener(position, 1);
                        }
                    }
                });
                break;
            //待收货
            case 7:
                // Status 7 shows the wait_for_receiving footer. Its kefu button sends 1 and
                // wait_for_receiving_shou sends 5.
                obligation.setVisibility(View.GONE);
                overhang.setVisibility(View.GONE);
                wait_for_receiving.setVisibility(View.VISIBLE);
                complete.setVisibility(View.GONE);
                close_b.setVisibility(View.GONE);
                kefu.setVisibility(View.GONE);
                LinearLayout wait_for_receiving_kefu = (LinearLayout) include.findViewById(R.id.wait_for_receiving_kefu);
                LinearLayout wait_for_receiving_shou = (LinearLayout) include.findViewById(R.id.wait_for_receiving_shou);
                wait_for_receiving_kefu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.ClickListener(position, 1);
                        }
                    }
                });
                wait_for_receiving_shou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.ClickListener(position, 5);
                        }
                    }
                });
                break;
            //完成
            case 9:
            // Statuses 9 and 10 are the only ones that show close_b, alongside the complete
            // footer. complete_kefu sends 1 and close_b sends 6.
            case 10:
                obligation.setVisibility(View.GONE);
                overhang.setVisibility(View.GONE);
                wait_for_receiving.setVisibility(View.GONE);
                complete.setVisibility(View.VISIBLE);
                close_b.setVisibility(View.VISIBLE);
                kefu.setVisibility(View.GONE);
                LinearLayout complete_kefu = (LinearLayout) include.findViewById(R.id.complete_kefu);
                LinearLayout complete_close = (LinearLayout) include.findViewById(R.id.complete_close);
                complete_kefu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.ClickListener(position, 1);
                        }
                    }
                });
                complete_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                close_b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.ClickListener(position, 6);
                        }
                    }
                });
                break;
            //关闭保修
            case 12:
            // Statuses 12 and 15 show only the kefu footer, whose kefu_kefu button sends code 1.
            case 15:
                obligation.setVisibility(View.GONE);
                overhang.setVisibility(View.GONE);
                wait_for_receiving.setVisibility(View.GONE);
                complete.setVisibility(View.GONE);
                close_b.setVisibility(View.GONE);
                kefu.setVisibility(View.VISIBLE);
                LinearLayout kefu_kefu = (LinearLayout) include.findViewById(R.id.kefu_kefu);
                kefu_kefu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.ClickListener(position, 1);
                        }
                    }
                });
                break;
            default:
                obligation.setVisibility(View.GONE);
                overhang.setVisibility(View.GONE);
                wait_for_receiving.setVisibility(View.GONE);
                complete.setVisibility(View.GONE);
                close_b.setVisibility(View.GONE);
                kefu.setVisibility(View.GONE);
                break;
        }

        // Registered after the switch for every status, so the card body sends code 7 whichever
        // footer is shown.
        viewHolder.setOnClickListener(R.id.order_content_item_linear, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.ClickListener(position, 7);
                }
            }
        });
    }

    public void setListener(ItemViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the outer order position and the action code; both are boxed Integers, so the int
     * arguments are autoboxed at each call.
     */
    public interface ItemViewClickListener {
        void ClickListener(Integer position, Integer integer);
    }

    /**
     * An inner class rather than a static one, so its row clicks reach the enclosing adapter's
     * listener field directly; each instance serves one order card.
     */
    public class NewOrderItem2 extends EasyRVAdapter<Store_Order_Data.DataBean.OrdersBean.OrderPrcsBean> {
        /**
         * Position of the owning order in the outer list. Product rows report this value instead
         * of their own index, so the third product of order 2 sends (2, 7).
         */
        private Integer pos;

        public void setPos(Integer pos) {
            this.pos = pos;
        }

        public NewOrderItem2(Context context, List<Store_Order_Data.DataBean.OrdersBean.OrderPrcsBean> datas, @LayoutRes int... layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        protected void onBindData(EasyRVHolder viewHolder, final int position, Store_Order_Data.DataBean.OrdersBean.OrderPrcsBean item) {
            // Each product row shows its title, model and color, the quantity as "x " plus the
            // number (for example x 3), and the total fee after ￥.
            viewHolder.setImageUrl(R.id.order_content_item_image, item.getPrcLogo())
                    .setText(R.id.item_name, item.getTitle())
                    .setText(R.id.item_model, item.getModel())
                    .setText(R.id.item_color, item.getColor())
                    .setText(R.id.item_num, "x " + item.getNum())
                    .setText(R.id.item_price, "￥" + item.getTotalFee());
            viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.ClickListener(pos, 7);
                    }
                }
            });
        }
    }

}
