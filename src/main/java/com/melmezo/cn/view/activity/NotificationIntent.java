/*
 * An activity that sets no layout, does no data loading and only logs a fixed debug message during
 * view initialization.
 */
package com.melmezo.cn.view.activity;

import com.blankj.utilcode.util.LogUtils;
import com.melmezo.cn.base.BaseActivity;

public class NotificationIntent extends BaseActivity {
 
    @Override
    protected void setContentView() {

    }

    @Override
    protected void initView() {
        LogUtils.a("Cwm","这里是NotificationIntent");
    }
 
    @Override
    protected void initData() {
 
    }
}
