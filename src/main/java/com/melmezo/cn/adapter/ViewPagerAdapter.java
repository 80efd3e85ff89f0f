/*
 * Builds a new ImageView for each page the ViewPager asks for, loads that page's URL into it with
 * Glide and adds it to the container; destroyItem removes it again. The view itself is the page
 * key returned from instantiateItem, which is why isViewFromObject compares by identity.
 */
package com.melmezo.cn.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melmezo.cn.R;

import java.util.List;

/**
 * One image page per URL (already BASEURL-prefixed); page i is image i.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private List<String> urls;
    private Context context;

    public ViewPagerAdapter(List<String> urls, Context context) {
        this.urls = urls;
        this.context = context;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the page; defaultimage shows if the load fails, and SOURCE caches the
        // original download.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context)
                .load(urls.get(position))
                .error(R.drawable.defaultimage)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Page views are not kept, so a page that scrolls back into range is built and loaded
        // again.
        container.removeView((View) object);
    }
}
