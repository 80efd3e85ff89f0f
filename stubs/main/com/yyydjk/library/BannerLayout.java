// Stand-in for BannerLayout of the banner view library, which no registry serves in the variant
// this app calls. Written from this app's call sites: a view that pages through image URLs with a
// support ViewPager (page i shows image i, drawn by the app's ImageLoader), an optional row of
// indicator dots, optional auto play, a click listener per page and a page-change listener.
package com.yyydjk.library;

import android.content.Context;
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

    public interface ImageLoader {
        void displayImage(Context context, String path, ImageView imageView);
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    public interface PageChangeListener {
        void setOnClickListener(int index);
    }

    private static final long AUTO_PLAY_DELAY = 3000;
    private final ViewPager pager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> urls = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerItemClickListener itemClickListener;
    private PageChangeListener pageChangeListener;
    private boolean autoPlay;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (autoPlay && urls.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % urls.size());
                handler.postDelayed(this, AUTO_PLAY_DELAY);
            }
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < indicator.getChildCount(); i++) {
                    indicator.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
                }
                if (pageChangeListener != null) {
                    pageChangeListener.setOnClickListener(position);
                }
            }
        });
    }

    /** The loader that draws each page's image; the flag is accepted and not used here. */
    public void setImageLoader(ImageLoader loader, boolean flag) {
        imageLoader = loader;
    }

    public void setViewUrls(List<String> list) {
        urls.clear();
        urls.addAll(list);
        indicator.removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < urls.size(); i++) {
            View dot = new View(getContext());
            dot.setBackgroundColor(0xFFFFFFFF);
            dot.setAlpha(i == 0 ? 1f : 0.4f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            indicator.addView(dot, params);
        }
        pager.setAdapter(new PagerAdapter() {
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
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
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
        });
        setAutoPlay(autoPlay);
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }

    /** Shows or hides the indicator dots. */
    public void isShow(boolean show) {
        indicator.setVisibility(show ? VISIBLE : GONE);
    }

    public void setAutoPlay(boolean play) {
        autoPlay = play;
        handler.removeCallbacks(next);
        if (play) {
            handler.postDelayed(next, AUTO_PLAY_DELAY);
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
}
