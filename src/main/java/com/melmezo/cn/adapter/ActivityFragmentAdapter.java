/*
 * Feeds a RecyclerView with one banner row at adapter position 0, followed by one row per activity
 * record. Adapter position p therefore maps to index p-1 of activityArrayBeanList. getItemViewType
 * picks the row kind, onCreateViewHolder inflates the matching layout and onBindViewHolder fills
 * it. getSpanSize lets a grid give the banner the full width. Item rows load an image from the
 * "BASEURL" preference joined with the record's path, show the title, time range and a state label
 * with its colour, and report taps to the ItemOnClickListener, which must be set before any row is
 * tapped.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.models.ActivityData;
import com.melmezo.cn.widget.GlideImage;
import com.yyydjk.library.BannerLayout;

import java.util.ArrayList;
import java.util.List;

public class ActivityFragmentAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Row-kind codes, shared by getItemViewType, getSpanSize and onCreateViewHolder so that each
     * row gets the holder its bind branch expects.
     */
    private static final int BANNER = 1;
    private static final int ITEM2 = 2;
    private List<ActivityData.DataBean.ActivityArrayBean> activityArrayBeanList;
    /**
     * Image URLs handed to the banner through setViewUrls each time the banner row is bound.
     */
    private List<String> strings;
    private ItemOnClickListener itemOnClickListener;
    private List<String> integerList = new ArrayList<>();

    /**
     * The listener receives the adapter position, which is one more than the record's index,
     * because row 0 is the banner.
     */
    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    public ActivityFragmentAdapter(Context context,List<ActivityData.DataBean.ActivityArrayBean> activityArrayBeanList, List<String> strings) {
        this.context = context;
        this.activityArrayBeanList = activityArrayBeanList;
        this.strings=strings;
    }

    /**
     * Returns 2 for the banner and 1 for an item. With a two-column grid, position 0 spans the
     * whole first line and positions 1 and 2 share the next one. It returns 0 only for an unknown
     * type, which getItemViewType never produces.
     */
    public int getSpanSize(int pos) {
        int spanSize = 0;
        int type = getItemViewType(pos);
        switch (type) {
            case BANNER:
                spanSize = 2;
                break;
            case ITEM2:
                spanSize = 1;
                break;
        }
        return spanSize;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
        // Stays null only for an unknown view type, and getItemViewType returns only BANNER or
        // ITEM2.
        RecyclerView.ViewHolder holder = null;
        switch (viewtype) {
            case BANNER:
                final View view = LayoutInflater.from(context).inflate(R.layout.activibanner, null);
                holder = new BannerViewHolder(view);
                break;
            case ITEM2:
                final View item2View = LayoutInflater.from(context).inflate(R.layout.activityfragmentitem, null);
                holder = new HomeItem2ViewHolder(item2View);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof BannerViewHolder) {
            BannerViewHolder holder1 = (BannerViewHolder) viewHolder;
                // The banner is reconfigured with the loader, the URLs and the click handler on
                // every bind, not only when its holder is created.
                setBanner(holder1.bannerLayout);

        } else if ((viewHolder instanceof HomeItem2ViewHolder)) {
            HomeItem2ViewHolder item2ViewHolder=(HomeItem2ViewHolder)viewHolder;
            // Builds the URL by plain concatenation: the stored base string, then the record's
            // image path. DiskCacheStrategy.SOURCE keeps the downloaded source data on disk.
            Glide.with(context)
                    .load(PreferencesManager.getString("BASEURL")+activityArrayBeanList.get(position-1).getImage())
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(item2ViewHolder.activity_item_image);
            // Subtracts one to skip the banner row, so adapter position 1 reads record index 0.
            item2ViewHolder.activityitem_title.setText(activityArrayBeanList.get(position-1).getTitle());
            // Shows the range as start and end joined by "~".
            item2ViewHolder.activityitem_time.setText(activityArrayBeanList.get(position-1).getStartTime()+"~"+activityArrayBeanList.get(position-1).getEndTime());
            // A state of 0, 1 or 2 picks the label (upcoming, in progress, ended) and the colour
            // s1, s2 or s3. Any other value changes neither the label nor the colour.
            int state=activityArrayBeanList.get(position-1).getState();
           if (state==0){
               item2ViewHolder.activity_item_degree.setText("即将进行");
               item2ViewHolder.activity_item_r2.setBackgroundColor(context.getResources().getColor(R.color.s1));
           }else if (state==1){
               item2ViewHolder.activity_item_degree.setText("正在进行");
               item2ViewHolder.activity_item_r2.setBackgroundColor(context.getResources().getColor(R.color.s2));
           }else if (state==2){
               item2ViewHolder.activity_item_degree.setText("已经结束");
               item2ViewHolder.activity_item_r2.setBackgroundColor(context.getResources().getColor(R.color.s3));
           }
               // A fresh listener is attached on each bind. It captures this bind's position and
               // replaces the one left from the holder's earlier use.
               item2ViewHolder.rr.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                           itemOnClickListener.setOnClickListener(position);
                   }
               });

        }
    }

    /**
     * Position 0 is always the banner, and every later position is an activity item.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (position == 0) {
            viewType = BANNER;
        } else {
            viewType = ITEM2;
        }
        return viewType;
    }

    public void setBanner(BannerLayout bannerLayout) {
        bannerLayout.setImageLoader(new GlideImage(), true);
        bannerLayout.setViewUrls(strings);
        bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    /**
     * The extra one is for the banner. An empty record list still yields one row, the banner
     * alone.
     */
    @Override
    public int getItemCount() {
        return activityArrayBeanList.size() + 1;
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        BannerLayout bannerLayout;

        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerLayout = (BannerLayout) itemView.findViewById(R.id.banner);
        }
    }

    /**
     * rr is the tap target, activity_item_r2 takes the state colour, and the TextViews hold the
     * title, the time range and the state label.
     */
    class HomeItem2ViewHolder extends RecyclerView.ViewHolder {
        ImageView activity_item_image;
        RelativeLayout activity_item_r2,rr;
        TextView activityitem_title,activityitem_time,activity_item_degree;
        public HomeItem2ViewHolder(View itemView) {
            super(itemView);
            activity_item_r2 = (RelativeLayout) itemView.findViewById(R.id.activity_item_r2);
            rr= (RelativeLayout) itemView.findViewById(R.id.rr);
            activity_item_image= (ImageView) itemView.findViewById(R.id.activity_item_image);
            activityitem_title=(TextView)itemView.findViewById(R.id.activityitem_title);
            activityitem_time=(TextView)itemView.findViewById(R.id.activityitem_time);
            activity_item_degree=(TextView)itemView.findViewById(R.id.activity_item_degree);
        }
    }

    public interface ItemOnClickListener{
         void setOnClickListener(int position);
    }
}
