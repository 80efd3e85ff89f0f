/*
 * Single-method callback that these adapters call with a tapped row's position.
 */
package com.melmezo.cn.view.new_shop.adapter;

public interface ItemViewClickListener<T> {
    void OnClickListener(T t);
}
