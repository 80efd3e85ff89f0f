package com.melmezo.cn.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melmezo.cn.R;
import com.yyydjk.library.BannerLayout;

/**
 * Loads a banner's images (full URLs) with Glide.
 */
public class GlideImage implements BannerLayout.ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).error(R.drawable.defaultimage).into(imageView);
    }
}
