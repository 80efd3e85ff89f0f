package com.melmezo.cn.widget.easyadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmezo.cn.R;
import com.shawnlin.preferencesmanager.PreferencesManager;

/**
 * The row holder of EasyRVAdapter: finds a row's views by id once and keeps them, and sets their
 * text, image, visibility and click listener in chainable calls.
 */
public class EasyRVHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<View>();
    private final Context context;

    public EasyRVHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public View getItemView() {
        return itemView;
    }

    public EasyRVHolder setText(int viewId, String value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /** Loads an image path of the server, relative to the stored BASEURL. */
    public EasyRVHolder setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        Glide.with(context).load(PreferencesManager.getString("BASEURL") + url)
                .placeholder(R.drawable.defaultimage).error(R.drawable.defaultimage).into(view);
        return this;
    }

    public EasyRVHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public EasyRVHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
