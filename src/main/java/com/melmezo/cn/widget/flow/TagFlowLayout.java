/*
 * Builds tag views from a TagAdapter into checkable holders, lays them out as a flow, and handles
 * taps on them. setAdapter rebuilds every holder and registers this layout with the adapter, so
 * notifyDataChanged repeats the build. A tap goes to select, which applies the selection limit,
 * checks the holder and reports the position. Each tag view shows its holder's checked state
 * through its drawable state. Selection lives only in the holders' checked flags and is counted by
 * scanning them.
 */
package com.melmezo.cn.widget.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * A FlowLayout of selectable tags from a TagAdapter. Each tag view sits in a checkable holder
 * whose checked state the tag view shows (state_checked). A tap selects the tag, at most
 * maxSelectCount at a time (with 1, the others are deselected), and reports its position.
 */
public class TagFlowLayout extends FlowLayout {
    /**
     * The limit applies only when positive, so -1, 0 and other negatives mean no limit; 1 makes a
     * single-choice group.
     */
    private int maxSelectCount = -1;
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        adapter.attach(this);
        // Old holders are dropped, so earlier selections are lost and the start values come from
        // the adapter again.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            // The tag's own params are read before it goes into the holder. If they carry margins,
            // they become the holder's params, so the margins act between tags.
            LayoutParams lp = tag.getLayoutParams();
            // Lets the tag take on the holder's drawable state, so a checked holder draws its tag
            // in state_checked.
            tag.setDuplicateParentStateEnabled(true);
            final TagView holder = new TagView(getContext());
            holder.addView(tag, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            holder.setChecked(adapter.setSelected(i, adapter.getItem(i)));
            holder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(holder, position);
                }
            });
            addView(holder, lp instanceof MarginLayoutParams
                    ? new MarginLayoutParams((MarginLayoutParams) lp) : generateDefaultLayoutParams());
        }
    }

    private void select(TagView holder, int position) {
        // For single choice, every holder is unchecked and the tapped one is checked again below,
        // so tapping the current choice keeps it.
        if (maxSelectCount == 1) {
            for (int i = 0; i < getChildCount(); i++) {
                ((TagView) getChildAt(i)).setChecked(false);
            }
        } else if (!holder.isChecked() && maxSelectCount > 0 && selectedCount() >= maxSelectCount) {
            // Reached only for an unchecked tag when a positive limit other than 1 is already met,
            // such as limit 3 with 3 checked. The tap then changes nothing and is not reported.
            return;
        }
        // No path here unchecks a tag, so a tap never deselects; an already checked tag is
        // reported again.
        holder.setChecked(true);
        if (onSelectListener != null) {
            onSelectListener.onSelected(position);
        }
    }

    private int selectedCount() {
        int n = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // Each child is a TagView, because setAdapter adds only holders.
            if (((TagView) getChildAt(i)).isChecked()) {
                n++;
            }
        }
        return n;
    }

    public interface OnSelectListener {
        void onSelected(int selectPos);
    }

    /**
     * Holds one tag view and carries its checked state.
     */
    static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            // One extra slot leaves room to merge state_checked.
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(state, CHECKED);
            }
            return state;
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                // Makes the holder recompute its drawable state, which the duplicating tag view
                // picks up.
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }
}
