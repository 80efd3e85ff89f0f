package com.melmezo.cn.view.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.view.MelmeZoApp;

/**
 * Screen for sharing to WeChat friends or to WeChat Moments.
 */
public class ShareFriendsActivity extends BaseActivity {


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void setContentView() {

        setContentView(R.layout.sharefriends);
        MelmeZoApp.getInstance().addActivity(this);
        View mStateBarFixer = findViewById(R.id.status_bar_fix);
        mStateBarFixer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarHeight.getStateBarHeight(this)));
    }

    public void init() {
        EditText sharef_edit=(EditText)findViewById((R.id.sharef_edit));
        RelativeLayout share_r=(RelativeLayout)findViewById(R.id.share_r);
        //分享好朋友
        RelativeLayout share_WeChatF=(RelativeLayout)findViewById(R.id.share_WeChatF);

        //分享微信朋友圈
        RelativeLayout share_WeChatC=(RelativeLayout)findViewById(R.id.share_WeChatC);

        //分享文章的内容
        EditText sharef_content=(EditText)findViewById(R.id.sharef_content);

        // A click on the friends row calls share with WEIXIN.
        share_WeChatF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN);

            }
        });

    }

    /**
     * 分享
     */
    private void share (SHARE_MEDIA share_media) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Umeng share SDK so it receives what the sharing app returns.
        // Keep this in any override.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
