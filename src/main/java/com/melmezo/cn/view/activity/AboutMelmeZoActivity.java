package com.melmezo.cn.view.activity;

/**
 * 关于页面 of the settings: the same page as AboutUsActivity.
 */
public class AboutMelmeZoActivity extends AboutUsActivity {
}
