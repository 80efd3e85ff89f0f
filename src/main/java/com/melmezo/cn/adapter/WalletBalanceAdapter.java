/*
 * Fills a ListView from a list of turnover records, reusing row views through a holder stored in
 * each view's tag. Each row shows the note, the creation time and the signed amount. The list is
 * kept by reference, so the caller must call notifyDataSetChanged after changing it.
 */
package com.melmezo.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melmezo.cn.R;
import com.melmezo.cn.models.Turnover;

import java.util.List;

/**
 * One row per balance record of the wallet: what it was, when, and the amount, with "+" for money
 * in and "-" for a withdrawal (type 2).
 */
public class WalletBalanceAdapter extends BaseAdapter {
    private Context context;
    private List<Turnover.DataBean> list;

    public WalletBalanceAdapter(Context context, List<Turnover.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a newly inflated row does the findViewById lookups; a recycled row gets its holder
        // back from the tag set here.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wallet_balance_item, parent, false);
            holder = new ViewHolder();
            holder.balance_note = (TextView) convertView.findViewById(R.id.balance_note);
            holder.balance_time = (TextView) convertView.findViewById(R.id.balance_time);
            holder.balance_money = (TextView) convertView.findViewById(R.id.balance_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Turnover.DataBean bean = list.get(position);
        holder.balance_note.setText(bean.getNote());
        holder.balance_time.setText(bean.getCreateTime());
        // Both branches set text and color, since a recycled row may carry the other style. E.g.
        // type 2 with money 50 shows "-50" in text_dark, and type 1 with money 50 shows "+50" in
        // colorAccent.
        if (bean.getType() == 2) {
            holder.balance_money.setText("-" + bean.getMoney());
            holder.balance_money.setTextColor(context.getResources().getColor(R.color.text_dark));
        } else {
            holder.balance_money.setText("+" + bean.getMoney());
            holder.balance_money.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView balance_note;
        TextView balance_time;
        TextView balance_money;
    }
}
