/*
 * Feeds a RecyclerView with one row per design case. Each row shows the case image, the designer's
 * avatar and name, the village, the booking count and the collect state. Four callbacks, each set
 * by its own setter, receive taps: Reserve for the order area, StylistHead for the avatar,
 * CollectCase for the collect area and ComboDetails for case_rl. Each callback must be set before
 * its view is tapped. onBindViewHolder rebinds every field and listener on each call, so recycled
 * holders show the current record.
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
import com.melmezo.cn.models.Design_Case;
import com.melmezo.cn.widget.im.CircleImageView;

import java.util.List;

public class CaseFragmentAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<Design_Case.DataBean.DesignCaseArrayBean> designCaseArrayBeanList;
    /**
     * Each field holds one tap callback. A tap on the matching view calls it with the position
     * bound to that row.
     */
    private Reserve reserve;
    private StylistHead stylistHead;
    private CollectCase collectCase;
    private ComboDetails comboDetails;
    public void setCollectCase(CollectCase collectCase){
        this.collectCase=collectCase;
    }
    public void setReserve(Reserve reserve){
        this.reserve=reserve;
    }
    public void setStylistHead(StylistHead stylistHead){
        this.stylistHead=stylistHead;
    }
    public void setComboDetails(ComboDetails comboDetails){
        this.comboDetails=comboDetails;
    }
    public CaseFragmentAdapter(Context context,List<Design_Case.DataBean.DesignCaseArrayBean> designCaseArrayBeanList){
        this.context=context;
        this.designCaseArrayBeanList=designCaseArrayBeanList;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the RecyclerView's layout
        // params and leaves attaching the view to the RecyclerView itself.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.caseitem, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder viewHolder=(ItemViewHolder)holder;
        viewHolder.orderdesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               reserve.setOnClickListener(position);
            }
        });
        viewHolder.stylist_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stylistHead.setOnClickListener(position);
            }
        });
        viewHolder.caseitem_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the id and the collect flag from the list when the tap happens, not when
                // the row was bound, so it reflects list changes made since the bind.
                collectCase.setOnClickListener(position,designCaseArrayBeanList.get(position).getId(),designCaseArrayBeanList.get(position).isCollect());
            }
        });
        viewHolder.case_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comboDetails.setOnClickListener(position);
            }
        });
        // Both branches set the icon and the text colour, so a recycled holder never keeps the
        // other state's look. The count is the others' collections, plus one for this user's.
        viewHolder.casecollect_count.setText(""+designCaseArrayBeanList.get(position).getCollectsum());
        if (designCaseArrayBeanList.get(position).isCollect()){
            // For example, a collectsum of 7 shows 8 when this user has collected the case and 7
            // when not.
            viewHolder.casecollect_count.setText(""+(designCaseArrayBeanList.get(position).getCollectsum()+1));
            viewHolder.casecollect_count.setTextColor(context.getResources().getColor(R.color.send_code));
            viewHolder.caseitem_collect.setImageResource(R.drawable.home15);
        }else {
            viewHolder.casecollect_count.setTextColor(context.getResources().getColor(R.color.sty_text2));
            viewHolder.caseitem_collect.setImageResource(R.drawable.uncollect);
        }
        // The case image URL is the stored base string followed by the image path. If the load
        // fails, defaultimage is shown.
        Glide.with(context)
                .load(PreferencesManager.getString("BASEURL")+designCaseArrayBeanList.get(position).getImagePath())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.drawable.defaultimage)
                .into(viewHolder.caseitem_image);
        // The avatar is centre-cropped to fill the circular view, and defaulthead is shown if the
        // load fails.
        Glide.with(context)
                .load(PreferencesManager.getString("BASEURL")+designCaseArrayBeanList.get(position).getLogoPath())
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.drawable.defaulthead)
                .into(viewHolder.stylist_head);
        // Shows "设计师 " followed by the designer name and "的作品", a "works of designer X" caption.
        viewHolder.stylist_name.setText("设计师 "+designCaseArrayBeanList.get(position).getDesignerName()+"的作品");
        viewHolder.alreadyorder.setText("已有"+designCaseArrayBeanList.get(position).getAppointment_number()+"人预约");

        // The village text fills the view named stylist_address.
        viewHolder.stylist_address.setText(designCaseArrayBeanList.get(position).getVillage());
        }



    @Override
    public int getItemCount() {
        // One row per case and no header, so adapter positions match list indices one for one.
        return designCaseArrayBeanList.size();
    }
    class ItemViewHolder extends RecyclerView.ViewHolder{
        ImageView caseitem_image;
        CircleImageView stylist_head;
        TextView stylist_address,stylist_name,alreadyorder,casecollect_count;
        /**
         * orderdesign, stylist_head, caseitem_r and case_rl are the four tap targets.
         * caseitem_collect and casecollect_count show the collect state.
         */
        RelativeLayout orderdesign,case_rl,caseitem_r;
        ImageView caseitem_collect;
        public ItemViewHolder(View itemView) {
            super(itemView);
            caseitem_image= (ImageView) itemView.findViewById(R.id.caseitem_image);
            stylist_head= (CircleImageView) itemView.findViewById(R.id.stylist_head);
            stylist_address= (TextView) itemView.findViewById(R.id.stylist_address);
            stylist_name= (TextView) itemView.findViewById(R.id.stylist_name);
            alreadyorder= (TextView) itemView.findViewById(R.id.alreadyorder);
            orderdesign= (RelativeLayout) itemView.findViewById(R.id.orderdesign);
            case_rl= (RelativeLayout) itemView.findViewById(R.id.case_rl);
            caseitem_r= (RelativeLayout) itemView.findViewById(R.id.caseitem_r);
            caseitem_collect= (ImageView) itemView.findViewById(R.id.caseitem_collect);
            casecollect_count= (TextView) itemView.findViewById(R.id.casecollect_count);
        }
    }
    public interface Reserve{
        public void setOnClickListener(int position);
    }
    public interface StylistHead{
        public void setOnClickListener(int position);
    }
    public interface CollectCase{
        /**
         * Receives the row position, the case id and the collect flag as they stood at tap time.
         */
        public void setOnClickListener(int position,int id,boolean iscollect);
    }

    public interface ComboDetails{
        public void setOnClickListener(int position);

    }
    }
