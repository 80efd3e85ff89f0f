/*
 * Shows the list of image URLs saved in preferences under "SetCheckImage" as a swipeable
 * BannerLayout loaded through GlideImage. The banner opens at the page index given by the "i"
 * intent extra.
 */
package com.melmezo.cn.view.activity;

import android.support.v4.view.ViewPager;

import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.widget.GlideImage;
import com.yyydjk.library.BannerLayout;

import java.util.ArrayList;
import java.util.List;

public class BroCatImageActivity extends BaseActivity {
    private BannerLayout banner;
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        banner = (BannerLayout) findViewById(R.id.banner);
        // The list is read back with a raw ArrayList class. A missing or empty list leaves the
        // banner unset.
        List<String> setCheckImage = PreferencesManager.getObject("SetCheckImage", new ArrayList<String>().getClass());
        if (null != setCheckImage && setCheckImage.size() > 0) {
            setBanner(banner, setCheckImage);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.brocatimage);
        MelmeZoApp.getInstance().addActivity(this);
    }
    /**
     * isShow and setAutoPlay act on the banner field, which initView passes in as mBanner, so both
     * refer to the same view.
     */
    public void setBanner(BannerLayout mBanner, final List<String> bannerImgsBeanList) {

        mBanner.setImageLoader(new GlideImage(),false);
        mBanner.setViewUrls(bannerImgsBeanList);
        // With a single image, the indicator is hidden and autoplay is turned off; with two or
        // more images, both are on.
        if (bannerImgsBeanList.size() == 1) {
            banner.isShow(false);
            banner.setAutoPlay(false);
        } else {
            banner.isShow(true);
            banner.setAutoPlay(true);
        }
        mBanner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        ViewPager pager = mBanner.getPager();
        // Applied after the URLs are set so the page exists. A missing "i" extra opens the first
        // image, at index 0.
        pager.setCurrentItem(getIntent().getIntExtra("i",0));
    }
}
