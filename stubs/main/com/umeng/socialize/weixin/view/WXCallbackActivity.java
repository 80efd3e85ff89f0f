// Stand-in for the share/sign-in SDK's WeChat callback screen (com.umeng.socialize), which no
// registry serves. WeChat is not installed here, so nothing calls back; if this screen is opened
// anyway it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
