/*
 * Shows three levels of nested lists. The outer adapter makes three rows, each holding a
 * RecyclerView with a three-row ItemAdapter, and each of those rows holds a RecyclerView with a
 * two-row ItemAdapter2. All counts are fixed and no data is shown: binding only wires layout
 * managers, child adapters, visibility and click handlers. A click on a row's
 * remove_compile_remark switches that row's ItemAdapter2 into edit mode, swapping beizhuText for
 * beizhuEdit. A click on an innermost change_shop reports its position through the OnClickListener
 * set on the outer adapter, which the non-static inner classes reach directly.
 */
package com.melmezo.cn.adapter.store;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmezo.cn.R;
import com.melmezo.cn.widget.SwipeLayout;
import com.melmezo.cn.widget.im.CircleImageView;

public class Store_Mine_ZhuCai_Item extends RecyclerView.Adapter {
    /**
     * Used for every inflation and every layout manager across all three levels.
     */
    private Context context;

    public Store_Mine_ZhuCai_Item(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, and viewType is not consulted.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.store_mine_zhucai_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A new layout manager and a new ItemAdapter are made on each bind, so a recycled row
        // starts over with an ItemAdapter whose flag is false.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Keeps the inner list from taking part in nested scrolling with its parent.
        viewHolder.recycler.setNestedScrollingEnabled(false);
        viewHolder.recycler.setLayoutManager(layoutManager);
        viewHolder.recycler.setAdapter(new ItemAdapter());
    }

    @Override
    public int getItemCount() {
        // Fixed at three rows whatever the data.
        return 3;
    }


    /**
     * ButterKnife.bind in the constructor fills the annotated fields through the matching
     * ViewBinding class, so they are set before onBindViewHolder runs.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.add_choose)
        ImageView addChoose;
        @BindView(R.id.store_mine_zhucai_item_type)
        TextView storeMineZhucaiItemType;
        @BindView(R.id.store_mine_zhucai_item_ischoose)
        TextView storeMineZhucaiItemIschoose;
        @BindView(R.id.store_mine_zhucai_item_r)
        RelativeLayout storeMineZhucaiItemR;
        @BindView(R.id.recycler)
        RecyclerView recycler;
        @BindView(R.id.store_mine_zhucai_item_r3)
        RelativeLayout storeMineZhucaiItemR3;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }




    public class ItemAdapter extends RecyclerView.Adapter {
        /**
         * One flag shared by every row of this ItemAdapter. It is false until any row's
         * remove_compile_remark is clicked and is never reset here, so rows bound after that click
         * also start their ItemAdapter2 in edit mode.
         */
        private boolean aBoolean;
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
           return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.store_mine_zhucai_recy_content, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final ItemViewHolder itemViewHolder=(ItemViewHolder)holder;
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            itemViewHolder.recycler.setNestedScrollingEnabled(false);
            itemViewHolder.recycler.setLayoutManager(layoutManager);
            // Each bind makes a new ItemAdapter2 and hands it the current flag. For example, row 2
            // bound after a click on row 0 starts with true.
            final ItemAdapter2 itemAdapter2 = new ItemAdapter2();
            itemViewHolder.recycler.setAdapter(itemAdapter2);
            itemAdapter2.setaBoolean(aBoolean);

            // The listener captures this row's holder and ItemAdapter2, so the label and the
            // redraw affect only this row, although the flag it sets is shared.
            itemViewHolder.removeCompileRemark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    aBoolean = true;
                    // The bianji label shows a fixed text once edit mode is on.
                    itemViewHolder.bianji.setText("完成");
                    itemAdapter2.setaBoolean(aBoolean);
                    // Rebinds both rows of this inner list so that they apply the new visibility.
                    itemAdapter2.notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            // Three rows per outer row, fixed.
            return 3;
        }
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.store_head)
        CircleImageView storeHead;
        @BindView(R.id.store_name)
        TextView storeName;
        @BindView(R.id.store_r)
        RelativeLayout storeR;
        @BindView(R.id.recycler)
        RecyclerView recycler;
        @BindView(R.id.bianji)
        TextView bianji;
        @BindView(R.id.remove_compile_remark)
        RelativeLayout removeCompileRemark;
        @BindView(R.id.remove_shop)
        RelativeLayout removeShop;
        @BindView(R.id.store_mine_zhucai_item_r2)
        RelativeLayout storeMineZhucaiItemR2;
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public class ItemAdapter2 extends RecyclerView.Adapter{
        private boolean aBoolean;

        /**
         * Only stores the flag. Rows already on screen change only after notifyDataSetChanged, as
         * the click handler does.
         */
        public void setaBoolean(boolean aBoolean) {
            this.aBoolean = aBoolean;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder2(LayoutInflater.from(context).inflate(R.layout.store_mine_zhucai_item_recy_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ItemViewHolder2 itemViewHolder=(ItemViewHolder2)holder;

            // The listener reports position as captured at bind time, not the row's current
            // position.
            itemViewHolder.changeShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set on the outer adapter, the click is ignored.
                    if (onClickListener!=null){
                        onClickListener.setOnClickListener(position);
                    }
                }
            });

            // True shows the editable beizhuEdit and hides beizhuText, and false does the reverse,
            // so exactly one of the two is visible.
            if (aBoolean){
                itemViewHolder.beizhuText.setVisibility(View.GONE);
                itemViewHolder.beizhuEdit.setVisibility(View.VISIBLE);
            }else {
                itemViewHolder.beizhuText.setVisibility(View.VISIBLE);
                itemViewHolder.beizhuEdit.setVisibility(View.GONE);
            }

            itemViewHolder.image_xia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pressing image_xia sets the edit field to three lines; nothing here sets it
                    // back.
                    itemViewHolder.beizhuEdit.setLines(3);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Two rows per inner list, fixed.
            return 2;
        }
    }

    public class ItemViewHolder2 extends RecyclerView.ViewHolder{
        @BindView(R.id.shopping_cart_item_image)
        ImageView shoppingCartItemImage;
        @BindView(R.id.image_xia)
        ImageView image_xia;
        @BindView(R.id.shopping_cart_item_name)
        TextView shoppingCartItemName;
        @BindView(R.id.shopping_cart_item_specification)
        TextView shoppingCartItemSpecification;
        @BindView(R.id.shopping_cart_item_color)
        TextView shoppingCartItemColor;
        @BindView(R.id.shopping_cart_item_price)
        TextView shoppingCartItemPrice;
        @BindView(R.id.shopping_cart_item_ll)
        LinearLayout shoppingCartItemLl;
        @BindView(R.id.change_shop)
        RelativeLayout changeShop;
        @BindView(R.id.item_layout)
        LinearLayout itemLayout;
        @BindView(R.id.beizhu)
        TextView beizhu;
        @BindView(R.id.beizhu_text)
        TextView beizhuText;
        @BindView(R.id.beizhu_edit)
        EditText beizhuEdit;
        @BindView(R.id.item_delete)
        TextView itemDelete;
        @BindView(R.id.swipe_layout)
        SwipeLayout swipeLayout;
        public ItemViewHolder2(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Reached by every ItemAdapter2 because they are inner classes; it stays null until
     * setOnClickListener is called.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Receives the ItemAdapter2 position (0 or 1) of the clicked change_shop; the call does not
     * say which outer rows it came from.
     */
    public interface OnClickListener {
        public void setOnClickListener(int i);
    }




}
