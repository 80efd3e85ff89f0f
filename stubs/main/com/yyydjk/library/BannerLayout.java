// Stand-in for the BannerLayout view library (com.yyydjk.library), which no registry serves in the
// variant this app calls. Written from the app's call sites: a FrameLayout, built in code, with a
// support ViewPager (page i shows image i, no looping) and a row of indicator dots over its bottom.
// The boolean of setImageLoader picks the scale of the images: true fills (crops), false fits.
package com.yyydjk.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BannerLayout extends FrameLayout {
    private static final long AUTO_PLAY_MS = 3000;

    public interface ImageLoader {
        void displayImage(Context context, String path, ImageView imageView);
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    public interface PageChangeListener {
        void setOnClickListener(int index);
    }

    private final ViewPager pager;
    private final LinearLayout dots;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> urls = new ArrayList<>();
    private ImageLoader imageLoader;
    private boolean fill;
    private boolean autoPlay;
    private OnBannerItemClickListener itemClickListener;
    private PageChangeListener pageChangeListener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (autoPlay && urls.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % urls.size());
                handler.postDelayed(this, AUTO_PLAY_MS);
            }
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp(8);
        addView(dots, dotsParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
                if (pageChangeListener != null) {
                    pageChangeListener.setOnClickListener(position);
                }
            }
        });
    }

    public void setImageLoader(ImageLoader imageLoader, boolean fill) {
        this.imageLoader = imageLoader;
        this.fill = fill;
    }

    public void setViewUrls(List<String> list) {
        urls.clear();
        urls.addAll(list);
        dots.removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(dp(6), dp(6));
            p.leftMargin = dp(3);
            p.rightMargin = dp(3);
            dots.addView(dot, p);
        }
        pager.setAdapter(new Pages());
        markDot(0);
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }

    /** Indicator dots shown or hidden. */
    public void isShow(boolean show) {
        dots.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        handler.removeCallbacks(next);
        if (autoPlay) {
            handler.postDelayed(next, AUTO_PLAY_MS);
        }
    }

    public ViewPager getPager() {
        return pager;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private void markDot(int selected) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == selected ? Color.WHITE : Color.GRAY);
            dots.getChildAt(i).setBackground(d);
        }
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(fill ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), urls.get(position), image);
            }
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
