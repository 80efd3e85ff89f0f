/*
 * Backs a ListView with one row per CollectSty.DataBean record. Each row shows the record's logo,
 * its name and its booking count. getView reuses a recycled row through the holder stored in its
 * tag and rebinds every field on each call. A tap on the row's action area passes the row position
 * to the CancelSty callback, which SetCanceSty must supply before any tap.
 */
package com.melmezo.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.models.CollectSty;

import java.util.List;

public class AttStyCollectAdapter extends BaseAdapter{
    private Context context;
    private List<CollectSty.DataBean>dataBeanList;
    private CancelSty cancelSty;
    /**
     * Stores the callback that getView's click listeners call. Until it is set, a tap on the
     * action area has no callback to reach.
     */
    public void SetCanceSty(CancelSty cancelSty){
        this.cancelSty=cancelSty;
    }
    public AttStyCollectAdapter(Context context,List<CollectSty.DataBean>dataBeanList){
        this.context=context;
        this.dataBeanList=dataBeanList;
    }
    @Override
    public int getCount() {
        // Row count follows the list size directly, so an empty list shows no rows.
        return dataBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position. getView reads records from dataBeanList by position
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is simply its position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CollectViewHolder collectViewHolder;
        // On first use, inflates the row and caches its view lookups in the tag. Recycled rows
        // skip the findViewById calls.
        if (convertView==null){
            convertView=  LayoutInflater.from(context).inflate(R.layout.collect_item2, null);
            collectViewHolder= new CollectViewHolder();
            collectViewHolder.collect_item2_image= (ImageView) convertView.findViewById(R.id.collect_item2_image);
            collectViewHolder.collect_item2_name=(TextView)convertView.findViewById(R.id.collect_item2_name);
            collectViewHolder.yuyue=(TextView)convertView.findViewById(R.id.yuyue);
            // This holder field is looked up under the id collect_item2_orderdesign2.
            collectViewHolder.collect_item2_orderdesign=(RelativeLayout)convertView.findViewById(R.id.collect_item2_orderdesign2);
            convertView.setTag(collectViewHolder);
        }else{
            collectViewHolder=(CollectViewHolder)convertView.getTag();
        }
        Glide.with(context)
                .load(PreferencesManager.getString("BASEURL")+dataBeanList.get(position).getLogo())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(collectViewHolder.collect_item2_image);
        collectViewHolder.collect_item2_name.setText(dataBeanList.get(position).getName());
        // Wraps the count in a "N people have booked" phrase: for example, a designNum of 5 gives
        // "已有5人预约".
        collectViewHolder.yuyue.setText("已有"+dataBeanList.get(position).getDesignNum()+"人预约");
        // Replaces any listener from the row's previous use, so the tap reports this bind's
        // position.
        collectViewHolder.collect_item2_orderdesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSty.setOnClickListener(position);
            }
        });
        return convertView;
    }
    class CollectViewHolder{
        ImageView collect_item2_image;
        TextView collect_item2_name,yuyue;
        RelativeLayout collect_item2_orderdesign;
    }
    public interface CancelSty{
        void setOnClickListener(int position);
    }
}
