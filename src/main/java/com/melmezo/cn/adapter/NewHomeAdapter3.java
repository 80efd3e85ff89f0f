/*
 * Shows the home screen's designers, one RecyclerView row each. A row has the logo loaded from the
 * "BASEURL" preference plus the logo path, the name, and the position name shown in the view bound
 * as recyclerItem1Price. Tapping the logo passes the row position to the StylistHead set through
 * setStylistHead. That happens without a null check, so it must be set before the first tap.
 */
package com.melmezo.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.models.NewHomeData;

import java.util.List;

public class NewHomeAdapter3 extends RecyclerView.Adapter{
    private Context context;
    /**
     * The list is kept by reference. The position given to StylistHead indexes into it.
     */
    private List<NewHomeData.DataBean.DesignerArrayBean> designerArrayBeen;
    private StylistHead stylistHead;

    public NewHomeAdapter3(Context context, List<NewHomeData.DataBean.DesignerArrayBean> designerArrayBeen) {
        this.context = context;
        this.designerArrayBeen = designerArrayBeen;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewHomeViewHolder1(LayoutInflater.from(context).inflate(R.layout.new_home_recycler_item3, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NewHomeViewHolder1 newhomeViewHolder1= (NewHomeViewHolder1) holder;
        // The logo falls back to defaultimage if loading fails, and the full source image is
        // cached on disk.
        Glide.with(context)
                .load(PreferencesManager.getString("BASEURL")+ designerArrayBeen.get(position).getLogoPath())
                .error(R.drawable.defaultimage)
                .skipMemoryCache(false)   //是否支持内存缓存
                .diskCacheStrategy(DiskCacheStrategy.SOURCE) //缓存全尺寸
                .into(newhomeViewHolder1.recyclerItem1Image);
        newhomeViewHolder1.recyclerItem1Name.setText(designerArrayBeen.get(position).getName());
        // The designer's position name goes into the view bound as the price field, since this
        // layout shares that id.
        newhomeViewHolder1.recyclerItem1Price.setText(designerArrayBeen.get(position).getPositionName());
        newhomeViewHolder1.recyclerItem1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is used. The listener is replaced on each
                // bind, so recycled rows report their current item.
                stylistHead.setOnClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return designerArrayBeen.size();
    }

    /**
     * The fields are package-visible so the generated
     * NewHomeAdapter3$NewHomeViewHolder1_ViewBinding can assign them.
     */
    public class NewHomeViewHolder1 extends RecyclerView.ViewHolder {
        @BindView(R.id.recycler_item1_image)
        ImageView recyclerItem1Image;
        @BindView(R.id.recycler_item1_name)
        TextView recyclerItem1Name;
        @BindView(R.id.recycler_item1_price)
        TextView recyclerItem1Price;

        public NewHomeViewHolder1(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This must be called before a logo is tapped.
     */
    public void setStylistHead(StylistHead stylistHead){
        this.stylistHead=stylistHead;
    }
    public interface StylistHead{
        void setOnClickListener(final int position);
    }

}
