package com.melmezo.cn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melmezo.cn.R;

/**
 * An ImageView that loads its picture from a full URL (the single image of a broadcast, and each
 * cell of the nine-image grid).
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        Glide.with(getContext())
                .load(url)
                .error(R.drawable.defaultimage)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(this);
    }
}
