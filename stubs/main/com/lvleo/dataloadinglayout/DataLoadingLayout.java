// Stand-in for the DataLoadingLayout view library (com.lvleo.dataloadinglayout), which no registry
// serves. Written from this app's call sites: a FrameLayout, built in code (no resources), that
// shows a spinner while loading, hides itself and shows the page's data view on success, and shows
// a message on error. No retry listener or empty state.
package com.lvleo.dataloadinglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DataLoadingLayout extends FrameLayout {

    private ProgressBar progressBar;
    private TextView messageView;
    private View dataView;

    public DataLoadingLayout(Context context) {
        super(context);
        build(context);
    }

    public DataLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        build(context);
    }

    public DataLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        build(context);
    }

    private void build(Context context) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);

        progressBar = new ProgressBar(context);
        box.addView(progressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setVisibility(View.GONE);
        box.addView(messageView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        addView(box, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** The view holding the page's content, hidden while loading and shown on success. */
    public void setDataView(View view) {
        dataView = view;
    }

    public View getDataView() {
        return dataView;
    }

    /** Spinner shown, message hidden, data view hidden. */
    public void loading() {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
        if (dataView != null) {
            dataView.setVisibility(View.GONE);
        }
    }

    /** This layout hidden, data view shown. */
    public void loadSuccess() {
        setVisibility(View.GONE);
        if (dataView != null) {
            dataView.setVisibility(View.VISIBLE);
        }
    }

    /** Spinner hidden, the message shown in place of the data view. */
    public void loadError(String message) {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        if (dataView != null) {
            dataView.setVisibility(View.GONE);
        }
    }
}
