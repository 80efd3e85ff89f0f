package com.melmezo.cn.widget.easyadapter;

import java.util.List;

/**
 * 数据处理共通类
 * 
 */
public interface DataHelper<T> {

    /**
     * 指定位置的Item数据
     */
    T getData(int position);

    /**
     * 添加数据
     */
    void add(T item);

    /**
     * 添加数据，指定位置
     */
    void add(int position, T item);

    /**
     * 添加数据
     */
    boolean addAll(List<T> models);

    /**
     * 添加数据,指定位置
     */
    boolean addAll(int position, List<T> models);

    /**
     * 删除指定位置的数据
     * 
     * @param position
     */
    public void remove(int position);

    /**
     * 删除该数据
     * @param model
     */
    public boolean remove(T model);

    /**
     * 修改指定位置的数据
     * 
     * @param position
     * @param model
     */
    public void modify(int position, T model);

    /**
     * 修改该数据
     * 
     * @param srcModel
     * @param dstModel
     */
    public void modify(T srcModel, T dstModel);

    /**
     * 数据包含时
     * @param model
     */
    public boolean contains(T model);

    /**
     * 清空数据
     */
    void clear();
}
