/*
 * setImagesData replaces all children with one CustomImageView per media, up to nine, each tied to
 * its index for the click callback. onMeasure and onLayout both size cells through cell(), so they
 * agree on the square size and on the three-column placement.
 */
package com.melmezo.cn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melmezo.cn.models.FinishBroadCastData;
import com.shawnlin.preferencesmanager.PreferencesManager;

import java.util.List;

/**
 * The images of a broadcast (two to nine) in a grid of three square columns. Each image is
 * BASEURL + mediaPath; a tap on image i reports i to the DianJi listener.
 */
public class NineGridlayout extends ViewGroup {
    private static final int COLUMNS = 3;
    private final int gap;
    private DianJi dianJi;

    public interface DianJi {
        void setOnClickListener(int i);
    }

    public NineGridlayout(Context context) {
        this(context, null);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp converted to pixels; at density 2.0 the gap is 8 px.
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setDianJi(DianJi dianJi) {
        this.dianJi = dianJi;
    }

    public void setImagesData(List<FinishBroadCastData.DataBean.BroadCastsBean.MediasBean> medias) {
        removeAllViews();
        // Media past the ninth are dropped; an empty list leaves no children and a grid of zero
        // height apart from padding.
        for (int i = 0; i < medias.size() && i < 9; i++) {
            CustomImageView image = new CustomImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageUrl(PreferencesManager.getString("BASEURL") + medias.get(i).getMediaPath());
            // A final copy of i is captured, since the anonymous listener cannot read the changing
            // loop variable.
            final int index = i;
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dianJi != null) {
                        dianJi.setOnClickListener(index);
                    }
                }
            });
            addView(image);
        }
    }

    private int cell(int width) {
        // Width 320, no padding and gap 8 give (320 - 16) / 3 = 101 px; max keeps the size at 0
        // when padding and gaps exceed the width.
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cell(width);
        // Ceiling division: 4 children give (4 + 2) / 3 = 2 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cell(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // i % 3 picks the column and i / 3 the row, so child 4 sits at column 1, row 1.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
