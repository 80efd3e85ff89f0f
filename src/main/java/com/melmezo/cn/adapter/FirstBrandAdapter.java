/*
 * Shows brands grouped into sections: each outer list entry is one RecyclerView row, and each row
 * holds a nested FullyListView with one line per brand. onBindViewHolder writes the row header and
 * count, then gives the row's inner list to a fresh ListBaseAdapter. ListBaseAdapter.getView fills
 * each brand line: name, description, partly coloured texture through setTextColor, and a logo
 * loaded by Glide from the stored base URL. Tapping a brand line opens BrandDetailsActivity with
 * that brand's id. The one context field is used for inflating, loading images, resolving the
 * colour and starting the activity.
 */
package com.melmezo.cn.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.models.FirstBrand;
import com.melmezo.cn.view.activity.BrandDetailsActivity;
import com.melmezo.cn.widget.FullyListView;

import java.util.List;

public class FirstBrandAdapter extends RecyclerView.Adapter {

    /**
     * Each inner list is one row's group of brands. onBindViewHolder reads get(0) of it, so an
     * empty inner list throws IndexOutOfBoundsException when that row is bound.
     */
    private List<List<FirstBrand.DataBean.EnterLeshopArrayBean>> enterLeshopArrayBeanList1;
    /**
     * Besides inflating and loading images, this is cast to Activity when a brand is tapped, so an
     * Application context would fail at click time.
     */
    private Context context;
    private CheckBrand checkBrand;

    public void SetCheckBrand(CheckBrand checkBrand) {
        this.checkBrand = checkBrand;
    }

    /**
     * Both arguments are stored as given. Later changes to the caller's list appear only after the
     * adapter is notified.
     */
    public FirstBrandAdapter(List<List<FirstBrand.DataBean.EnterLeshopArrayBean>> enterLeshopArrayBeanList1, Context context) {
        this.enterLeshopArrayBeanList1 = enterLeshopArrayBeanList1;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach=false lets the layout's root take the RecyclerView's
        // layout params, while the RecyclerView itself adds the view.
        return new FirstBrandItem(LayoutInflater.from(context).inflate(R.layout.firstbranditem, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        FirstBrandItem holders = (FirstBrandItem) holder;
        // The section title comes from the type of the group's first brand, on the assumption that
        // every brand in a group shares that type.
        holders.firstbrand_t.setText(enterLeshopArrayBeanList1.get(position).get(0).getType().getName());
        // The count is the size of the group, for example three brands give "品牌 3".
        holders.p_count.setText("品牌 " + enterLeshopArrayBeanList1.get(position).size());
        // A new inner adapter is made on every bind, so a recycled row never keeps the brands of
        // the group it showed before.
        holders.fb_listview.setAdapter(new ListBaseAdapter(enterLeshopArrayBeanList1.get(position)));

    }

    /**
     * Caches the three lookups so binding a recycled row skips findViewById.
     */
    class FirstBrandItem extends RecyclerView.ViewHolder {
        FullyListView fb_listview;
        TextView firstbrand_t, p_count;

        public FirstBrandItem(View itemView) {
            super(itemView);
            fb_listview = (FullyListView) itemView.findViewById(R.id.fb_listview);
            firstbrand_t = (TextView) itemView.findViewById(R.id.firstbrand_t);
            p_count = (TextView) itemView.findViewById(R.id.p_count);
        }
    }

    /**
     * This is a non-static inner class, so it can reach the outer context for inflation, Glide and
     * the activity start, and can call setTextColor.
     */
    public class ListBaseAdapter extends BaseAdapter {
        private List<FirstBrand.DataBean.EnterLeshopArrayBean> leshopArrayBeen;

        public ListBaseAdapter(List<FirstBrand.DataBean.EnterLeshopArrayBean> leshopArrayBeen) {
            this.leshopArrayBeen = leshopArrayBeen;
        }

        @Override
        public int getCount() {
            return leshopArrayBeen.size();
        }

        @Override
        public Object getItem(int position) {
            // Every position returns null, so brand data is read from leshopArrayBeen by index and
            // never through getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // This is the ListView recycling pattern. A new view stores its looked-up children in
            // its tag, and a reused convertView gets them back from the tag, so every branch below
            // writes all fields again.
            ViewHolder1 viewHolder1 = null;
            if (convertView == null) {
                viewHolder1 = new ViewHolder1();
                convertView = LayoutInflater.from(context).inflate(R.layout.firstbrandlistitem, null);
                viewHolder1.brand_name = (TextView) convertView.findViewById(R.id.brand_name);
                viewHolder1.referral = (TextView) convertView.findViewById(R.id.referral);
                viewHolder1.referra2 = (TextView) convertView.findViewById(R.id.referra2);
                viewHolder1.item_image = (ImageView) convertView.findViewById(R.id.item_image);
                viewHolder1.fb_r = (RelativeLayout) convertView.findViewById(R.id.fb_r);
                convertView.setTag(viewHolder1);
            } else {
                viewHolder1 = (ViewHolder1) convertView.getTag();
            }
            viewHolder1.brand_name.setText(leshopArrayBeen.get(position).getName());
            // "..." is always appended, even to a short description: "Soft" shows as "Soft...".
            viewHolder1.referral.setText(leshopArrayBeen.get(position).getProductDes() + "...");
            // The first 4 characters of the texture text are colored, or all of it when shorter
            // (see setTextColor); empty or missing text is shown uncolored.
            String texture = leshopArrayBeen.get(position).getTexture();
            if (texture == null || texture.isEmpty()) {
                viewHolder1.referra2.setText(texture);
            } else {
                // Math.min keeps the span end within the string, since setSpan throws past the
                // length. "Linen blend" colours "Line", "Silk" is coloured whole, and "Wo" gets
                // num 2.
                setTextColor(Math.min(4, texture.length()), viewHolder1.referra2, texture);
            }
            // The image address is the "BASEURL" preference followed by the logo path. If the load
            // fails, defaultimage is shown.
            Glide.with(context)
                    .load(PreferencesManager.getString("BASEURL") + leshopArrayBeen.get(position).getLogoPath())
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.drawable.defaultimage)
                    .into(viewHolder1.item_image);
            // The listener is set again on every getView because views are reused. The captured
            // final position keeps the tap tied to the brand now shown.
            viewHolder1.fb_r.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // context must be an Activity, since it is cast here. The row's brand id goes
                    // with it, for the details page of that brand.
                    Bundle bundle = new Bundle();
                    bundle.putInt("brand_id", leshopArrayBeen.get(position).getId());
                    ActivityUtils.startActivity(bundle, (Activity) context, BrandDetailsActivity.class);

                }
            });

            return convertView;
        }

        class ViewHolder1 {
            TextView brand_name;
            TextView referral;
            TextView referra2;

            RelativeLayout fb_r;
            ImageView item_image;

        }
    }

    //字符颜色相关设置：前 num 个字符高亮
    public void setTextColor(int num, TextView textView, String s) {
        // num must be between 0 and s.length(), or setSpan throws. The colour comes from
        // R.color.send_code through the outer context.
        SpannableStringBuilder builder = new SpannableStringBuilder(s);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.send_code));
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the span later is not
        // coloured.
        builder.setSpan(redSpan, 0, num, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    @Override
    public int getItemCount() {
        // This counts groups, not brands: two groups of five brands give two rows.
        return enterLeshopArrayBeanList1.size();
    }

    /**
     * The callback type kept by SetCheckBrand, taking a row position.
     */
    public interface CheckBrand {
        void setOnClickListener(final int position);
    }
}
