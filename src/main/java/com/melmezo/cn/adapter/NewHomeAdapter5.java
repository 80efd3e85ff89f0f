/*
 * Shows the home screen's decorate items, one RecyclerView row each, with a logo loaded from the
 * "BASEURL" preference plus the logo path and a title. It registers no click listeners. The holder
 * also binds recyclerItem1Price, which this adapter never writes, so that view keeps whatever the
 * layout defines.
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

public class NewHomeAdapter5 extends RecyclerView.Adapter{
    private Context context;
    /**
     * The list is held by reference. getItemCount follows its size once the adapter is notified.
     */
    private List<NewHomeData.DataBean.DecorateArrayBean> decorateArrayBeen;

    public NewHomeAdapter5(Context context, List<NewHomeData.DataBean.DecorateArrayBean> decorateArrayBeen) {
        this.context = context;
        this.decorateArrayBeen = decorateArrayBeen;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, because the RecyclerView
        // adds the row itself.
        return new NewHomeViewHolder1(LayoutInflater.from(context).inflate(R.layout.new_home_recycler_item5, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NewHomeViewHolder1 newhomeViewHolder1= (NewHomeViewHolder1) holder;
        // The image address is the stored base URL followed by the item's logo path. On failure
        // defaultimage is shown.
        Glide.with(context)
                .load(PreferencesManager.getString("BASEURL")+ decorateArrayBeen.get(position).getLogoPath())
                .error(R.drawable.defaultimage)
                .skipMemoryCache(false)   //是否支持内存缓存
                .diskCacheStrategy(DiskCacheStrategy.SOURCE) //缓存全尺寸
                .into(newhomeViewHolder1.recyclerItem1Image);
        newhomeViewHolder1.recyclerItem1Name.setText(decorateArrayBeen.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return decorateArrayBeen.size();
    }

    /**
     * ButterKnife fills these package-visible fields through
     * NewHomeAdapter5$NewHomeViewHolder1_ViewBinding when the holder is built.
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

}
