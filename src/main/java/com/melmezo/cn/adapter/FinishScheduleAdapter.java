/*
 * Shows schedule stages in a RecyclerView, with a layout chosen from each stage's finish value.
 * getItemViewType maps that value to a view type, onCreateViewHolder inflates the matching layout
 * into one of three holder classes, and onBindViewHolder writes the stage name into the holder's
 * single text view.
 */
package com.melmezo.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmezo.cn.R;
import com.melmezo.cn.models.FinishScheduleData;

import java.util.List;

public class FinishScheduleAdapter extends RecyclerView.Adapter {
    private List<FinishScheduleData.DataBean> dataBeanList;
    private Context context;
    public FinishScheduleAdapter(List<FinishScheduleData.DataBean> dataBeanList, Context context) {
        this.dataBeanList=dataBeanList;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        View view;
        // Type 0 uses finishbaritem3 and ViewHolder3, type 1 finishbaritem2 and ViewHolder2, type
        // 2 finishbaritem1 and ViewHolder1; the numbering runs in opposite directions.
        switch (viewType){
            case 0:
                view= LayoutInflater.from(context).inflate(R.layout.finishbaritem3,null);
                holder=new ViewHolder3(view);
                break;
            case 1:
                view= LayoutInflater.from(context).inflate(R.layout.finishbaritem2,null);
                holder=new ViewHolder2(view);
                break;
            case 2:
                view= LayoutInflater.from(context).inflate(R.layout.finishbaritem1,null);
                holder=new ViewHolder1(view);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder class has only a tt text view, so binding checks the class only to cast it,
        // then sets the name the same way.
        if(holder instanceof ViewHolder1){
            ((ViewHolder1)holder).tt.setText(dataBeanList.get(position).getName());
        }else  if(holder instanceof ViewHolder2){
            ((ViewHolder2)holder).tt.setText(dataBeanList.get(position).getName());
        }else  if(holder instanceof ViewHolder3){
            ((ViewHolder3)holder).tt.setText(dataBeanList.get(position).getName());
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Finish value 2 gives type 2 and 1 gives type 1; any other value, such as 0 or 3, falls
        // back to type 0.
        int type=0;
        if(dataBeanList.get(position).getFinish()==2){
            type=2;
        }else if(dataBeanList.get(position).getFinish()==1){
            type=1;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }
    class ViewHolder1 extends RecyclerView.ViewHolder{
        TextView tt;
        public ViewHolder1(View itemView) {
            super(itemView);
            tt=(TextView)itemView.findViewById(R.id.tt);
        }
    }
    class ViewHolder2 extends RecyclerView.ViewHolder{
        TextView tt;
        public ViewHolder2(View itemView) {
            super(itemView);
            tt=(TextView)itemView.findViewById(R.id.tt);
        }
    }
    class ViewHolder3 extends RecyclerView.ViewHolder{
        TextView tt;
        public ViewHolder3(View itemView) {
            super(itemView);
            tt=(TextView)itemView.findViewById(R.id.tt);
        }
    }


}
