/*
 * Fills a ListView with finished items from FinishDy.DataBean. Each row shows a logo, a type name,
 * a creation time and an inspection-state area. The integer from getIscheck picks one of four
 * layouts for two buttons, a corner badge and a reason text. The two buttons pass the row position
 * to the IsCheck and UnIsCheck callbacks, which must be set before those buttons can be tapped.
 * Rows reuse their views through a ViewHolder stored in each view's tag.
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
import com.melmezo.cn.models.FinishDy;

import java.util.List;

public class FinishDyAdapter extends BaseAdapter{

    /**
     * Kept by reference, so getCount and getView read the caller's list live.
     */
    private List<FinishDy.DataBean> planimgsBeanList;
    private Context context;

    public FinishDyAdapter(Context context, List<FinishDy.DataBean> planimgsBeanList) {
        this.context = context;
        this.planimgsBeanList = planimgsBeanList;
    }
    private IsCheck isCheck;

    /**
     * Receives the row position when the first button area is tapped.
     */
    public interface IsCheck{
        void setOnClickter(int i);
    }

    public void setIsCheck(IsCheck isCheck) {
        this.isCheck = isCheck;
    }

    private UnIsCheck unIsCheck;

    /**
     * Receives the row position when the second button area is tapped.
     */
    public interface UnIsCheck{
        void setOnClickter(int i);
    }

    public void setUnIsCheck(UnIsCheck unIsCheck) {
        this.unIsCheck = unIsCheck;
    }


    @Override
    public int getCount() {
        return planimgsBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, so callers must index the list themselves to get an entry.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row inflates and looks up its views; a recycled row reads the holder back
        // from its tag.
        if (convertView==null){
            viewHolder =new ViewHolder();
            convertView =LayoutInflater.from(context).inflate(R.layout.finish_dy_item,null);

            viewHolder.fd_image = (ImageView) convertView.findViewById(R.id.fd_image);
            viewHolder.fd_t1= (TextView) convertView.findViewById(R.id.fd_t1);
            viewHolder.fd_time= (TextView) convertView.findViewById(R.id.fd_time);
            viewHolder.ischeck= (TextView) convertView.findViewById(R.id.ischeck);
            viewHolder.ischeck2= (TextView) convertView.findViewById(R.id.ischeck2);
            viewHolder.ischeck3= (TextView) convertView.findViewById(R.id.ischeck3);
            viewHolder.unfinsh_t1= (TextView) convertView.findViewById(R.id.unfinsh_t1);
            viewHolder.orderdesign = (RelativeLayout) convertView.findViewById(R.id.orderdesign);
            viewHolder.orderdesign2 = (RelativeLayout) convertView.findViewById(R.id.orderdesign2);
            viewHolder.sanjiao = (RelativeLayout) convertView.findViewById(R.id.sanjiao);


            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The logo URL is the BASEURL preference followed by the logo path. The default image
        // shows on a load error.
        Glide.with(context)
                .load(PreferencesManager.getString("BASEURL")+planimgsBeanList.get(position).getLogoPath())
                .error(R.drawable.defaultimage)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(viewHolder.fd_image);
        viewHolder.fd_t1.setText(planimgsBeanList.get(position).getScheduleTypeName());
        viewHolder.fd_time.setText(planimgsBeanList.get(position).getCreateTime());
        // State 1 shows only the first button, labelled "已验收", plus the badge with the yiyanshou
        // background, and clears the reason.
        if (planimgsBeanList.get(position).getIscheck()==1){
            viewHolder.orderdesign.setVisibility(View.VISIBLE);
            viewHolder.orderdesign2.setVisibility(View.GONE);
            viewHolder.orderdesign.setBackgroundResource(R.drawable.ordercase11);
            viewHolder.ischeck.setText("已验收");
            viewHolder.ischeck.setTextColor(context.getResources().getColor(R.color.zhuti2));
            viewHolder.sanjiao.setVisibility(View.VISIBLE);
            viewHolder.sanjiao.setBackgroundResource(R.drawable.yiyanshou);
            viewHolder.ischeck3.setText("已验收");
            viewHolder.unfinsh_t1.setText("");
        }else if (planimgsBeanList.get(position).getIscheck()==0){
            viewHolder.sanjiao.setVisibility(View.GONE);
            viewHolder.unfinsh_t1.setText("");
            viewHolder.orderdesign.setVisibility(View.VISIBLE);
            viewHolder.orderdesign2.setVisibility(View.VISIBLE);
            viewHolder.orderdesign.setBackgroundResource(R.drawable.ordercase12);
            viewHolder.ischeck.setText("通过");
            viewHolder.ischeck.setTextColor(context.getResources().getColor(R.color.send_code));
            viewHolder.orderdesign2.setBackgroundResource(R.drawable.ordercase11);
            viewHolder.ischeck2.setText("未通过");
            viewHolder.ischeck2.setTextColor(context.getResources().getColor(R.color.zhuti2));
        }else if (planimgsBeanList.get(position).getIscheck()==2){
            viewHolder.sanjiao.setVisibility(View.VISIBLE);
            viewHolder.ischeck3.setText("未通过");
            viewHolder.sanjiao.setBackgroundResource(R.drawable.weitongguo);
            viewHolder.orderdesign.setVisibility(View.GONE);
            viewHolder.orderdesign2.setVisibility(View.GONE);
            viewHolder.unfinsh_t1.setText(planimgsBeanList.get(position).getReason());
        }else if (planimgsBeanList.get(position).getIscheck()==3){
            viewHolder.unfinsh_t1.setText(planimgsBeanList.get(position).getReason());
            viewHolder.orderdesign.setVisibility(View.VISIBLE);
            viewHolder.orderdesign2.setVisibility(View.VISIBLE);
            viewHolder.orderdesign.setBackgroundResource(R.drawable.ordercase12);
            viewHolder.ischeck.setText("通过");
            viewHolder.sanjiao.setVisibility(View.VISIBLE);
            viewHolder.sanjiao.setBackgroundResource(R.drawable.weitongguo);
            viewHolder.ischeck3.setText("重新验收");
            viewHolder.ischeck.setTextColor(context.getResources().getColor(R.color.send_code));
            viewHolder.orderdesign2.setBackgroundResource(R.drawable.ordercase11);
            viewHolder.ischeck2.setText("未通过");
            viewHolder.ischeck2.setTextColor(context.getResources().getColor(R.color.zhuti2));
        }

        // Listeners are reattached on every call, so a recycled row reports its current position
        // rather than the one it was first built for.
        viewHolder.orderdesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheck.setOnClickter(position);
            }
        });
        viewHolder.orderdesign2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unIsCheck.setOnClickter(position);
            }
        });

        return convertView;
    }


    /**
     * Caches the row's views: the logo, three texts, three state labels, the reason text, the two
     * buttons and the badge.
     */
    class ViewHolder{
        ImageView fd_image;
        TextView fd_t1,fd_time,ischeck,ischeck2,ischeck3,unfinsh_t1;
        RelativeLayout orderdesign,orderdesign2,sanjiao;
    }

}
