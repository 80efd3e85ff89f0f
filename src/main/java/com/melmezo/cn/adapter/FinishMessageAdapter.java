/*
 * Feeds a ListView with decoration entries, each row showing a logo image plus title and publish
 * time text. getView reuses offered row views through a tag holder and loads the logo from the
 * base URL given at construction joined with the entry's logo path.
 */
package com.melmezo.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melmezo.cn.R;
import com.melmezo.cn.models.FinishMessage;

import java.util.List;

public class FinishMessageAdapter extends BaseAdapter{
    private Context context;
    private String BASEURL;
    private List<FinishMessage.DataBean.DecorateArrayBean> decorateArrayBeen;
    /**
     * The base URL is prepended unchanged to each logo path, so it must carry any separator the
     * paths lack.
     */
    public FinishMessageAdapter(Context context, String BASEURL, List<FinishMessage.DataBean.DecorateArrayBean> decorateArrayBeen) {
        this.context=context;
        this.BASEURL=BASEURL;
        this.decorateArrayBeen=decorateArrayBeen;
    }
    @Override
    public int getCount() {
        return decorateArrayBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return decorateArrayBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectViewHolder collectViewHolder=null;
        // A row is inflated and its three child views are looked up only when no reusable view is
        // passed in; later calls read them back from the tag.
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.finishmessageitem,null);
            collectViewHolder=new CollectViewHolder();
            collectViewHolder.finish_image=(ImageView) convertView.findViewById(R.id.finish_image);
            collectViewHolder.finish_text1=(TextView) convertView.findViewById(R.id.finish_text1);
            collectViewHolder.finish_text2=(TextView) convertView.findViewById(R.id.finish_text2);
            convertView.setTag(collectViewHolder);
        }else{
            collectViewHolder=(CollectViewHolder)convertView.getTag();
        }

        // Glide caches the original downloaded image on disk and keeps memory caching on; the
        // default image appears if the load fails.
        Glide.with(context).load(BASEURL+decorateArrayBeen.get(position).getLogoPath())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.drawable.defaultimage)
                .into( collectViewHolder.finish_image);

        collectViewHolder.finish_text1.setText(decorateArrayBeen.get(position).getTitle());
        collectViewHolder.finish_text2.setText(decorateArrayBeen.get(position).getPublishTime());
        return convertView;
    }
    class CollectViewHolder{
        ImageView finish_image;
        TextView finish_text1;
        TextView finish_text2;
    }

}
