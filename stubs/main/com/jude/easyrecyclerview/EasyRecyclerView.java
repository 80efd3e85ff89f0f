// Stand-in for the EasyRecyclerView view of the EasyRecyclerView library (com.jude.easyrecyclerview),
// which no registry serves. Written from this app's call sites (the chat list of ChitChatActivity):
// a FrameLayout holding one RecyclerView, built in code, that takes a layout manager and an
// adapter and scrolls to a row. No refresh, load-more, empty or error views.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class EasyRecyclerView extends FrameLayout {

    private RecyclerView recyclerView;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }
}
