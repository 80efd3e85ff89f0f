/*
 * Shows a RecyclerView of case types from ComboDetailsData, each row holding a type name and a
 * nested list of that type's images with descriptions. onBindViewHolder gives each row's
 * MeasureListView a new MyBaseadapter over that row's image list. The two adapter levels share
 * only the Context and the image base URL read from preferences. Inner list rows reuse their views
 * through a ComboViewHolder tag, while outer rows are held in ViewHolder3.
 */
package com.melmezo.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.models.ComboDetailsData;
import com.melmezo.cn.widget.MeasureListView;

import java.util.List;

public class ComboDetailsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ComboDetailsData.DataBean.CaseDetailsBean.CaseTypeListBean> caseTypeListBeanList;

    public ComboDetailsAdapter(Context context, List<ComboDetailsData.DataBean.CaseDetailsBean.CaseTypeListBean> caseTypeListBeanList) {
        this.context = context;
        this.caseTypeListBeanList = caseTypeListBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every outer row uses the same layout, so viewType is ignored. Passing parent with
        // attachToRoot false applies the layout's params without adding the view yet.
        return new ViewHolder3(LayoutInflater.from(context).inflate(R.layout.combodetailsitem, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder3 viewHolder3= (ViewHolder3) holder;
        viewHolder3.textview2.setText(caseTypeListBeanList.get(position).getName());
        // A new inner adapter is built on each bind, replacing whatever image list a recycled row
        // showed before.
        viewHolder3.measureListView.setAdapter(new MyBaseadapter(caseTypeListBeanList.get(position).getCaseImgList()));
    }

    @Override
    public int getItemCount() {
        return caseTypeListBeanList.size();
    }

    public class ViewHolder3 extends RecyclerView.ViewHolder {

        TextView textview2;
        MeasureListView measureListView;

        public ViewHolder3(View itemView) {
            super(itemView);
            textview2 = itemView.findViewById(R.id.textview2);
            measureListView = itemView.findViewById(R.id.measureListView);
        }
    }

    /**
     * This is a non-static inner class, so it can use the outer adapter's context for inflating
     * rows and for Glide.
     */
    public class MyBaseadapter extends BaseAdapter {
        private List<ComboDetailsData.DataBean.CaseDetailsBean.CaseTypeListBean.CaseImgListBean> caseImgListBeanList;

        public MyBaseadapter(List<ComboDetailsData.DataBean.CaseDetailsBean.CaseTypeListBean.CaseImgListBean> caseImgListBeanList) {
            this.caseImgListBeanList = caseImgListBeanList;
        }

        @Override
        public int getCount() {
            return caseImgListBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return caseImgListBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ComboViewHolder comboViewHolder;
            // Only a fresh view is inflated and has its text and image views looked up, while a
            // recycled view brings its holder back from the tag.
            if (convertView == null) {
                comboViewHolder = new ComboViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.combodetailslistitem, null);
                comboViewHolder.textView = (TextView) convertView.findViewById(R.id.combo_text);
                comboViewHolder.imageView = (ImageView) convertView.findViewById(R.id.combo_image);
                convertView.setTag(comboViewHolder);
            } else {
                comboViewHolder = (ComboViewHolder) convertView.getTag();
            }
            // Appending an empty string turns the description into text, so a null description
            // shows as null.
            comboViewHolder.textView.setText(caseImgListBeanList.get(position).getDes() + "");
            // The image URL is the BASEURL preference followed by the image path, and a failed
            // load shows defaultimage instead.
            Glide.with(context).load(PreferencesManager.getString("BASEURL") + caseImgListBeanList.get(position).getImagePath()).error(R.drawable.defaultimage).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(comboViewHolder.imageView);
            return convertView;
        }

        class ComboViewHolder {
            ImageView imageView;
            TextView textView;
        }
    }
}
