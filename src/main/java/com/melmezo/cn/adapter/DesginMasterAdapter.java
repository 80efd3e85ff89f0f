/*
 * Shows designers from Desgin_MasterData in a RecyclerView, one desgin_master_item row each with
 * avatar, name, position title, a summary line and a follow icon. Row views are bound with
 * ButterKnife in DesignMViewHolder. Taps go to two callbacks set by the host, each receiving the
 * row position: Guanzhu for the collectItem2Orderdesign2 area and StylistHead for the
 * collectItem2R1 area. Both must be set before rows are tapped.
 */
package com.melmezo.cn.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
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
import com.melmezo.cn.models.Desgin_MasterData;

import java.util.List;

public class DesginMasterAdapter extends RecyclerView.Adapter {
    private List<Desgin_MasterData.DataBean.DesignDesignerArrayBean> masterDataList;
    private Context context;

    public DesginMasterAdapter(List<Desgin_MasterData.DataBean.DesignDesignerArrayBean> masterDataList, Context context) {
        this.masterDataList = masterDataList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DesignMViewHolder(LayoutInflater.from(context).inflate(R.layout.desgin_master_item, parent, false));
    }

    /**
     * context.getDrawable exists only from API 21, which is the level this annotation marks.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DesignMViewHolder designMViewHolder = (DesignMViewHolder) holder;
        // The avatar URL is the BASEURL preference plus the logo path, and a failed load shows
        // defaultimage.
        Glide.with(context).load(PreferencesManager.getString("BASEURL") + masterDataList.get(position).getLogoPath()).error(R.drawable.defaultimage).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(designMViewHolder.collectItem2Image);
        designMViewHolder.collectItem2Name.setText(masterDataList.get(position).getName());
        designMViewHolder.zhiwei.setText(masterDataList.get(position).getPositionName());
        // With style S, serverNum 3 and appointmentNum 5, the line reads S · 3次设计服务 · 5人预约.
        designMViewHolder.yuyue.setText(masterDataList.get(position).getStyleName() + " · " + masterDataList.get(position).getServerNum() + "次设计服务 · " + masterDataList.get(position).getAppointmentNum() + "人预约");

        // The icon is chosen again on every bind, so a recycled row does not keep the previous
        // designer's collected state.
        if (masterDataList.get(position).isIsCollect()) {
            designMViewHolder.imagerview.setImageDrawable(context.getDrawable(R.drawable.mine14));
        } else {
            designMViewHolder.imagerview.setImageDrawable(context.getDrawable(R.drawable.case6));
        }

        // Both listeners are replaced on each bind, so they report the position being bound now.
        designMViewHolder.collectItem2Orderdesign2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guanzhu.setGuanzhu(position);
            }
        });

        designMViewHolder.collectItem2R1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stylistHead.setOnClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return masterDataList.size();
    }

    public class DesignMViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.collect_item2_image)
        ImageView collectItem2Image;
        @BindView(R.id.collect_item2_name)
        TextView collectItem2Name;
        @BindView(R.id.zhiwei)
        TextView zhiwei;
        @BindView(R.id.yuyue)
        TextView yuyue;
        @BindView(R.id.collect_item2_orderdesign2)
        RelativeLayout collectItem2Orderdesign2;
        @BindView(R.id.imagerview)
        ImageView imagerview;
        @BindView(R.id.collect_item2_r1)
        RelativeLayout collectItem2R1;
        public DesignMViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called with the row position when the order area is tapped, and stays null until setGuanzhu
     * is called.
     */
    private Guanzhu guanzhu;
    public void setGuanzhu(Guanzhu guanzhu) {
        this.guanzhu = guanzhu;
    }
    public interface Guanzhu {
        public void setGuanzhu(int position);
    }

    /**
     * Called with the row position when the collectItem2R1 area is tapped, and stays null until
     * setStylistHead is called.
     */
    private StylistHead stylistHead;
    public void setStylistHead(StylistHead stylistHead) {
        this.stylistHead = stylistHead;
    }
    public interface StylistHead {
        public void setOnClickListener(int position);
    }
}
