/*
 * Draws a vertical list of adapter texts centred on the selected row and turns vertical drags into
 * selection steps. The adapter keeps a back reference to the view, so notifyDataSetChanged reaches
 * dataChanged, which clamps the selection and redraws. While a finger drags, the accumulated
 * offset shifts every drawn row. Whole rows of that offset become a new selection through select,
 * which reports the change to the listener. The leftover offset is dropped on release, so the rows
 * snap back.
 */
package com.melmezo.cn.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A wheel picker: shows the items of its adapter in rows with the selected one in the middle
 * row; dragging up or down moves the selection one row per row height dragged.
 */
public class PickerView extends View {
    /**
     * Only sets the wanted height: five rows of 40dp, or 200dp. The draw loop draws any item whose
     * row falls within one row of the view's edges.
     */
    private static final int VISIBLE_ROWS = 5;

    private Adapter adapter;
    private OnSelectedItemChangedListener listener;
    /**
     * Index of the item in the middle row. dataChanged and the clamp in ACTION_MOVE keep it in [0,
     * count-1], and it is 0 when there are no items.
     */
    private int selected;
    private final float rowHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;
    /**
     * Pixels moved since the last whole-row step. After each move it is smaller than one row
     * height in size, and it is reset to 0 on down, up and cancel.
     */
    private float dragged;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Row height in pixels; at density 2 a row is 80px.
        rowHeight = 40 * density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.pickerView = this;
        // A new adapter always starts at its first item, and the listener is not called.
        selected = 0;
        dataChanged();
    }

    public int getSelectedItemPosition() {
        return selected;
    }

    public void setOnSelectedItemChangedListener(OnSelectedItemChangedListener listener) {
        this.listener = listener;
    }

    private void dataChanged() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        // When items are removed, the selection falls back to the last item: selected 7 with 5
        // items becomes 4, and with no items it becomes 0. The listener is not told.
        if (selected >= count) {
            selected = Math.max(0, count - 1);
        }
        invalidate();
    }

    private void select(int position) {
        int previous = selected;
        selected = position;
        invalidate();
        if (listener != null) {
            listener.onSelectedItemChanged(this, previous, position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the five-row height under an AT_MOST limit and takes an EXACTLY size
        // as given.
        int height = resolveSize((int) (rowHeight * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        float middle = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, middle - rowHeight / 2, getWidth(), middle - rowHeight / 2, paint);
        canvas.drawLine(0, middle + rowHeight / 2, getWidth(), middle + rowHeight / 2, paint);
        // ascent is negative, so this is the offset from the baseline to the text's vertical
        // centre. Subtracting it from y puts the text's centre on y.
        float baseline = (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Centre of item i's row. Item 3 with selected 1 sits two rows below the middle, plus
            // the current drag offset.
            float y = middle + (i - selected) * rowHeight + dragged;
            if (y < -rowHeight || y > getHeight() + rowHeight) {
                continue;
            }
            paint.setColor(i == selected ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            canvas.drawText(adapter.getText(i), getWidth() / 2f, y - baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                // Keeps scrolling parents from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged += event.getY() - lastY;
                lastY = event.getY();
                // each row height dragged up moves to the next item, down to the previous one
                int rows = (int) (dragged / rowHeight);
                // With 80px rows, dragged -170 gives rows -2 (truncated toward zero), so target is
                // selected + 2, clamped to the last item.
                int target = Math.max(0, Math.min(adapter.getItemCount() - 1, selected - rows));
                if (rows != 0) {
                    // Whole rows leave the offset even when the clamp keeps the selection, so the
                    // list can't be pulled more than a row past its ends; -170 leaves -10.
                    dragged -= rows * rowHeight;
                    if (target != selected) {
                        select(target);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dropping the leftover offset snaps the rows back onto the selected one.
                dragged = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    public interface OnSelectedItemChangedListener {
        void onSelectedItemChanged(PickerView pickerView, int previousPosition, int selectedItemPosition);
    }

    public interface PickerItem {
        String getText();
    }

    /**
     * The items of a picker; a subclass that replaces its items calls notifyDataSetChanged().
     */
    public static abstract class Adapter<T extends PickerItem> {
        private PickerView pickerView;

        public abstract int getItemCount();

        public abstract T getItem(int index);

        public String getText(int index) {
            return getItem(index).getText();
        }

        public void notifyDataSetChanged() {
            if (pickerView != null) {
                pickerView.dataChanged();
            }
        }
    }
}
