/*
 * Lists a store's category names and highlights the row whose position equals num. The caller owns
 * the selection: a tap only reports the position, and the caller must call setNum and then
 * refresh, because setNum triggers no redraw. num starts at 0, so the first row is chosen until
 * setNum changes it.
 */
package com.melmezo.cn.adapter.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmezo.cn.R;
import com.melmezo.cn.models.Store_Shop_Type;

import java.util.List;

/**
 * The left list of a store's categories (Store_Classify2_Fragment1). The row at num is shown as
 * chosen; a tap reports its position.
 */
public class Store_Classify2_F1_item extends RecyclerView.Adapter {

    private Context context;
    private List<Store_Shop_Type.DataBean> dataBeanList;
    /**
     * Index of the chosen row; a value outside the list leaves no row highlighted.
     */
    private int num;
    private OnClickListener onClickListener;

    public Store_Classify2_F1_item(Context context, List<Store_Shop_Type.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    public interface OnClickListener {
        void setOnClickListener(int p);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /** The chosen row; the caller refreshes the list after it. */
    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.store_classify2_f1_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.name.setText(dataBeanList.get(position).getClassifyName());
        // Every bind sets mark, text color and background in both states, so a recycled row never
        // keeps another row's highlight. E.g. with num 2, row 2 gets a visible mark, zhuti2 text
        // and a white background, and the other rows get a hidden mark, sty_text text and
        // store_classify_bg.
        boolean chosen = position == num;
        // INVISIBLE rather than GONE keeps the mark's space, so the row's layout does not shift
        // between states.
        itemViewHolder.mark.setVisibility(chosen ? View.VISIBLE : View.INVISIBLE);
        itemViewHolder.name.setTextColor(context.getResources().getColor(chosen ? R.color.zhuti2 : R.color.sty_text));
        itemViewHolder.itemView.setBackgroundColor(context.getResources().getColor(chosen ? R.color.white : R.color.store_classify_bg));
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    // Reports the position captured at bind time.
                    onClickListener.setOnClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        View mark;
        TextView name;

        ItemViewHolder(View itemView) {
            super(itemView);
            mark = itemView.findViewById(R.id.store_classify2_mark);
            name = (TextView) itemView.findViewById(R.id.store_classify2_name);
        }
    }
}
