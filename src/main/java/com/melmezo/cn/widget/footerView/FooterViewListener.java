/*
 * Callbacks that drive a list footer through error, no-more-data, loading and network-change
 * states.
 */
package com.melmezo.cn.widget.footerView;

/**
 * 主要负责显示和隐藏，暴露方法给adpater或listview
 * 
 */
public interface FooterViewListener {
    void onError(CharSequence info);
    void onNoMore(CharSequence info);
    void onLoadingMore();
    void onNetChange(boolean state);
}
