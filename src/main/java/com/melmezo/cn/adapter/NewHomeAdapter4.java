/*
 * Binds each design-case bean to one card. Glide loads the image from the stored BASEURL
 * preference plus the bean's relative path, the village and designer fill the texts, and the
 * collect icon follows the bean's flag. Taps change no data: they go to the two optional
 * callbacks, StylistHead for the image and IsCollect for the icon, each with the position captured
 * at bind time. The list is shared by reference, so after the caller flips a bean's flag it must
 * notify the adapter before the icon changes.
 */
package com.melmezo.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.models.NewHomeData;

import java.util.List;

/**
 * Home-page design-case cards showing image, housing estate, designer and a collect toggle. A tap
 * on the image or the collect icon is passed on by position.
 */
public class NewHomeAdapter4 extends RecyclerView.Adapter {
    private Context context;
    private List<NewHomeData.DataBean.DesignCaseArrayBean> designCaseArrayBeen;
    private IsCollect isCollect;
    private StylistHead stylistHead;

    public NewHomeAdapter4(Context context, List<NewHomeData.DataBean.DesignCaseArrayBean> designCaseArrayBeen) {
        this.context = context;
        this.designCaseArrayBeen = designCaseArrayBeen;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewHomeViewHolder4(LayoutInflater.from(context).inflate(R.layout.new_home_recycler_item4, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NewHomeViewHolder4 viewHolder = (NewHomeViewHolder4) holder;
        NewHomeData.DataBean.DesignCaseArrayBean bean = designCaseArrayBeen.get(position);
        // The URL is the BASEURL preference joined directly to the image path, e.g. "B/" and
        // "a.jpg" give "B/a.jpg". SOURCE caches the original download, and defaultimage shows if
        // the load fails.
        Glide.with(context)
                .load(PreferencesManager.getString("BASEURL") + bean.getImagePath())
                .error(R.drawable.defaultimage)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(viewHolder.image);
        viewHolder.name.setText(bean.getVillage());
        // The fixed Chinese label comes before the designer's name.
        viewHolder.designer.setText("设计师 " + bean.getDesignerName());
        // Both states set an icon, because holders are recycled.
        if (bean.isCollect()) {
            viewHolder.collect.setImageResource(R.drawable.collect);
        } else {
            viewHolder.collect.setImageResource(R.drawable.newuncollect);
        }
        // New listeners are set on every bind, so a recycled holder reports its current row. If no
        // callback is registered, the tap does nothing.
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stylistHead != null) {
                    stylistHead.setOnClickListener(position);
                }
            }
        });
        viewHolder.collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCollect != null) {
                    isCollect.setOnClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return designCaseArrayBeen.size();
    }

    class NewHomeViewHolder4 extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView designer;
        ImageView collect;

        NewHomeViewHolder4(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.recycler_item1_image);
            name = (TextView) itemView.findViewById(R.id.recycler_item1_name);
            // The designer text goes into the view whose id is recycler_item1_price.
            designer = (TextView) itemView.findViewById(R.id.recycler_item1_price);
            collect = (ImageView) itemView.findViewById(R.id.collect);
        }
    }

    /**
     * Either setter may be called at any time, because each tap reads the field when it happens
     * and needs no rebind.
     */
    public void setIsCollect(IsCollect isCollect) {
        this.isCollect = isCollect;
    }

    public void setStylistHead(StylistHead stylistHead) {
        this.stylistHead = stylistHead;
    }

    /**
     * Receives the position whose collect icon was tapped; the caller changes the flag and
     * redraws the row.
     */
    public interface IsCollect {
        void setOnClickListener(int position);
    }

    /**
     * Receives the position whose image was tapped (the caller opens the case).
     */
    public interface StylistHead {
        void setOnClickListener(int position);
    }
}
