package com.melmezo.cn.widget;

import android.view.View;

/**
 * RecyclerView Item点击事件(适用于其他控件和RecyclerView被点击)
 */
public interface OnItemClickListener {

  /**
   * @param view
   * @param position 点击的位置
   */
  public void onItemClick(View view, int position);

  /**
   * position is the item whose delete control was tapped.
   */
  public void onDeleteClick(int position);
}
