/*
 * Shows a list of stylist cases with image, name, building type and area, and estimated cost, and
 * reports taps to a listener. onBindViewHolder fills a StyViewHolder from the CaseListBean at that
 * position. It also sets a click listener on the row container that passes the position to the
 * StyImage given through setStyImage.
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
import com.melmezo.cn.models.StylistMessage;

import java.util.List;

public class StyAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<StylistMessage.DataBean.CaseListBean> caseListBeanList;
    /**
     * Must be set before any row is tapped, since the click handler calls it without a null check.
     */
    private StyImage styImage;

    public void setStyImage(StyImage styImage) {
        this.styImage = styImage;
    }

    /**
     * Tap callback; it receives the position the tapped row was bound at.
     */
    public interface StyImage {
        void setOnClickListener(int position);
    }

    public StyAdapter(Context context, List<StylistMessage.DataBean.CaseListBean> caseListBeanList) {
        this.context = context;
        this.caseListBeanList = caseListBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StyViewHolder(LayoutInflater.from(context).inflate(R.layout.sty_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final StyViewHolder styViewHolder = (StyViewHolder) holder;
        // The image URL is the BASEURL preference plus the case's relative path, with the original
        // kept in the disk cache; no error image is set here.
        Glide.with(context)
                .load(PreferencesManager.getString("BASEURL") + caseListBeanList.get(position).getImagePath())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(styViewHolder.sty_item_image);
        styViewHolder.sty_item_name.setText(caseListBeanList.get(position).getVillage());
        // Type and area are joined by a space with 平方 appended, so an area of 120 shows as "<type>
        // 120平方"; on the next line a cost of 15 shows as "报价预估15万元".
        styViewHolder.sty_item_area.setText(caseListBeanList.get(position).getBuildingType() + " " +
                caseListBeanList.get(position).getDecorateArea() + "平方");
        styViewHolder.sty_item_evaluate.setText("报价预估" + caseListBeanList.get(position).getCost() + "万元");
        // A new listener replaces the old one on each bind, so a recycled row reports the position
        // it was last bound to.
        styViewHolder.sty_item_r1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                styImage.setOnClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return caseListBeanList.size();
    }

    class StyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout sty_item_r1;
        ImageView sty_item_image;
        TextView sty_item_name, sty_item_area, sty_item_evaluate;

        public StyViewHolder(View itemView) {
            super(itemView);
            sty_item_r1 = (RelativeLayout) itemView.findViewById(R.id.sty_item_r1);
            sty_item_image = (ImageView) itemView.findViewById(R.id.sty_item_image);
            sty_item_name = (TextView) itemView.findViewById(R.id.sty_item_name);
            sty_item_area = (TextView) itemView.findViewById(R.id.sty_item_area);
            sty_item_evaluate = (TextView) itemView.findViewById(R.id.sty_item_evaluate);
        }
    }
}
