/*
 * Shows the home screen's package items, one RecyclerView row each. A row has an image loaded from
 * the "BASEURL" preference plus the image path, a title, a price, and a collect icon chosen by the
 * item's collect flag. Tapping the image goes to the MelmeZo callback, and tapping the icon goes
 * to IsCollect if one is set. The holder's views are filled by ButterKnife through
 * NewHomeAdapter1$NewHomeViewHolder1_ViewBinding, and the last row hides its lineNew1 view.
 */
package com.melmezo.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.models.NewHomeData;

import java.util.List;

public class NewHomeAdapter1  extends RecyclerView.Adapter{
    private Context context;
    /**
     * The collect icon is read from these beans only while binding. After a collect change, the
     * bean must be updated and the row notified before the icon changes.
     */
    private List<NewHomeData.DataBean.PackageArrayBean> packageArrayBeen;
    private MelmeZo melmeZo;
    private IsCollect isCollect;
    public NewHomeAdapter1(Context context, List<NewHomeData.DataBean.PackageArrayBean> packageArrayBeen) {
        this.context = context;
        this.packageArrayBeen = packageArrayBeen;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewHomeViewHolder1(LayoutInflater.from(context).inflate(R.layout.new_home_recycler_item1, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NewHomeViewHolder1 newhomeViewHolder1= (NewHomeViewHolder1) holder;
        // If the image fails to load, defaultimage is shown. The full source image is cached on
        // disk.
        Glide.with(context)
                .load(PreferencesManager.getString("BASEURL")+packageArrayBeen.get(position).getImgPath())
                .error(R.drawable.defaultimage)
                .skipMemoryCache(false)   //是否支持内存缓存
                .diskCacheStrategy(DiskCacheStrategy.SOURCE) //缓存全尺寸
                .into(newhomeViewHolder1.recyclerItem1Image);
        newhomeViewHolder1.recyclerItem1Name.setText(packageArrayBeen.get(position).getTitle());
        newhomeViewHolder1.recyclerItem1Price.setText(packageArrayBeen.get(position).getPrice());
        newhomeViewHolder1.recyclerItem1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setMelmeZo must be called before an image is tapped. Unlike isCollect, this
                // callback has no null check.
                melmeZo.setOnClickListener(position);
            }
        });
        // Both branches set the icon, so a recycled holder never keeps the icon of the item it
        // showed before.
        if (packageArrayBeen.get(position).isCollect()){
            newhomeViewHolder1.collect.setImageResource(R.drawable.collect);
        }else {
            newhomeViewHolder1.collect.setImageResource(R.drawable.newuncollect);
        }
        newhomeViewHolder1.collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the image tap, a missing IsCollect makes a collect tap do nothing.
                if (isCollect != null) {
                    isCollect.setOnClickListener(position);
                }
            }
        });
       // Only the last item hides the view: with five items, position 4 hides it and positions 0
       // to 3 show it. The else branch makes it visible again on a holder that was last before.
       if (position==packageArrayBeen.size()-1){
            newhomeViewHolder1.lineNew1.setVisibility(View.GONE);
       }else {
           newhomeViewHolder1.lineNew1.setVisibility(View.VISIBLE);
       }
    }

    @Override
    public int getItemCount() {
        return packageArrayBeen.size();
    }

    /**
     * The fields are package-visible, not private, because the generated binding class assigns
     * them directly.
     */
    public class NewHomeViewHolder1 extends RecyclerView.ViewHolder {
        @BindView(R.id.recycler_item1_image)
        ImageView recyclerItem1Image;
        @BindView(R.id.recycler_item1_name)
        TextView recyclerItem1Name;
        @BindView(R.id.recycler_item1_price)
        TextView recyclerItem1Price;
        @BindView(R.id.collect)
        ImageView collect;
        @BindView(R.id.relat)
        RelativeLayout relat;
        @BindView(R.id.line_new1)
        RelativeLayout lineNew1;

        public NewHomeViewHolder1(View itemView) {
            super(itemView);
            // This runs the generated binding constructor, which throws if any of the six ids is
            // missing from new_home_recycler_item1.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Needed before any image tap, because that click handler calls melmeZo directly.
     */
    public void setMelmeZo(MelmeZo melmeZo){
        this.melmeZo=melmeZo;
    }

    public interface MelmeZo{
        void setOnClickListener(final int position);
    }

    /**
     * May be left unset. Collect taps are then ignored.
     */
    public void setIsCollect(IsCollect isCollect) {
        this.isCollect = isCollect;
    }

    public interface IsCollect {
        void setOnClickListener(int position);
    }
}
