package com.melmezo.cn.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list with pull-to-refresh and load-more: a SwipeRefreshLayout around a RecyclerView, and a
 * footer line under it that shows "loading", the no-more text or an error text. Scrolling to the
 * end while load-more is enabled calls onLoadMore once, until complete() or stopLoadingMore().
 */
public class SwipeRecyclerView extends LinearLayout {
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private final TextView footer;
    private OnLoadListener onLoadListener;
    private boolean loadMoreEnable = true;
    private boolean loadingMore;
    private boolean noMore;

    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && loadMoreEnable && !loadingMore && !noMore && onLoadListener != null
                        && !view.canScrollVertically(1)) {
                    loadingMore = true;
                    showFooter("加载中...");
                    onLoadListener.onLoadMore();
                }
            }
        });
    }

    private void refresh() {
        noMore = false;
        loadingMore = false;
        footer.setVisibility(GONE);
        if (onLoadListener != null) {
            onLoadListener.onRefresh();
        }
    }

    private void showFooter(CharSequence text) {
        footer.setText(text);
        footer.setVisibility(VISIBLE);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setRefreshEnable(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        if (enable) {
            noMore = false;
        }
    }

    /**
     * Shows the refresh spinner and, when refreshing is true, refreshes as a pull does.
     */
    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
        if (refreshing) {
            refresh();
        }
    }

    /** Ends a refresh or a load-more. */
    public void complete() {
        swipeRefreshLayout.setRefreshing(false);
        stopLoadingMore();
    }

    public void stopLoadingMore() {
        if (loadingMore) {
            loadingMore = false;
            footer.setVisibility(GONE);
        }
    }

    /** Shows text in the footer and loads no more until the next refresh. */
    public void onNoMore(CharSequence text) {
        loadingMore = false;
        noMore = true;
        showFooter(text);
    }

    /** Shows text in the footer; the next scroll to the end tries again. */
    public void onError(CharSequence text) {
        loadingMore = false;
        showFooter(text);
    }

    public interface OnLoadListener {
        void onRefresh();

        void onLoadMore();
    }
}
