/*
 * Shows one order per row, turning the order's total money and four percentage shares into yuan
 * amounts. onCreateViewHolder inflates the orderitem layout into a ViewHoder that caches its text
 * views. onBindViewHolder reads the DataBean at the row's position, converts each share through
 * number() and multiplies it by the parsed total. The list given to the constructor is read on
 * every bind and count, so changes to it show once the adapter is notified.
 */
package com.melmezo.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmezo.cn.R;
import com.melmezo.cn.models.OrderData;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;

public class OrderDataAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds the caller's list reference and backs both getItemCount and onBindViewHolder.
     */
    private List<OrderData.DataBean> dataBeanList;
    /**
     * Holds the last result of number(); it is overwritten on every call and carries nothing
     * between rows.
     */
    private Number parsedNumber;

    public OrderDataAdapter(Context context, List<OrderData.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHoder(LayoutInflater.from(context).inflate(R.layout.orderitem, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHoder viewHoder=(ViewHoder)holder;
        String money = dataBeanList.get(position).getMoney();
        // money may have a decimal part, such as "100.5".
        double i=Double.parseDouble(money);
        viewHoder.ordernumber.setText("订单编号："+dataBeanList.get(position).getId());
        double yixiang=number(dataBeanList.get(position).getIntentionThan()).doubleValue();
        // Each share amount is total times fraction, so money "200" with an intention share of
        // "50%" gives 0.5 and shows "￥100.0"; the double is concatenated as is, with no fixed
        // number of decimals.
        viewHoder.order_intention.setText("￥"+i*yixiang);
        double x=number(dataBeanList.get(position).getPaymentThan()).doubleValue();
        viewHoder.order_work.setText("￥"+i*x);
        double yubao=number(dataBeanList.get(position).getInterimThan()).doubleValue();
        viewHoder.order_interim.setText("￥"+i*yubao);
        double weikuan=number(dataBeanList.get(position).getFinalThan()).doubleValue();
        viewHoder.order_end.setText("￥"+i*weikuan);
        // The total shows the raw money string, not the parsed number.
        viewHoder.all_order_t13.setText("￥"+money);
    }

    /**
     * Parses with the default-locale percent format, which divides by 100, so "50%" returns 0.5;
     * text it cannot parse prints the stack trace and returns 0, which makes that row's amount 0.
     */
    public Number number(String number){
        //实现百分比字符串转换为double的方法。
        NumberFormat nf = NumberFormat.getPercentInstance();
        try {
            parsedNumber= nf.parse(number);
        } catch (ParseException e) {
            e.printStackTrace();
            parsedNumber = 0;
        }
        return parsedNumber;
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    public class  ViewHoder extends RecyclerView.ViewHolder{
        TextView ordernumber,all_detail,order_intention,order_work,order_interim,order_end,all_order_t13;
        public ViewHoder(View itemView) {
            super(itemView);
            ordernumber = (TextView) itemView.findViewById(R.id.ordernumber);
            all_detail = (TextView) itemView.findViewById(R.id.all_detail);
            order_intention = (TextView) itemView.findViewById(R.id.order_intention);
            order_work = (TextView) itemView.findViewById(R.id.order_work);
            order_interim = (TextView) itemView.findViewById(R.id.order_interim);
            order_end = (TextView) itemView.findViewById(R.id.order_end);
            all_order_t13 = (TextView) itemView.findViewById(R.id.all_order_t13);

        }
    }
}
