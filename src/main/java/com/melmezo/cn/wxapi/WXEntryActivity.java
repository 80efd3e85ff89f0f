/*
 * An empty subclass, so all WeChat callback handling comes from the inherited SDK activity.
 */
package com.melmezo.cn.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
