/*
 * Shares an invite link to WeChat, either to a friend or to Moments, through the UMeng share SDK.
 * Each tap builds the link from the stored UserId and phone and takes the title and description
 * from two text fields at the moment of the tap, so edits made just before sharing are included.
 * Success and failure are reported with a custom toast. onActivityResult passes results on to
 * UMShareAPI, which the SDK needs in order to deliver its share callbacks to this activity.
 */
package com.melmezo.cn.view.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.shawnlin.preferencesmanager.PreferencesManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.network.WebLink;
import com.melmezo.cn.view.MelmeZoApp;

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
        // Sizes the status-bar spacer to the bar's height, using RelativeLayout params.
        mStateBarFixer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarHeight.getStateBarHeight(this)));
    }

    public void init() {
        EditText sharef_edit=(EditText)findViewById((R.id.sharef_edit));
        RelativeLayout share_r=(RelativeLayout)findViewById(R.id.share_r);
        //分享好朋友
        RelativeLayout share_WeChatF=(RelativeLayout)findViewById(R.id.share_WeChatF);

        //分享微信朋友圈
        RelativeLayout share_WeChatC=(RelativeLayout)findViewById(R.id.share_WeChatC);
        share_WeChatC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });

        //分享文章的内容
        EditText sharef_content=(EditText)findViewById(R.id.sharef_content);

        // A click on the friends row calls share with WEIXIN, on the Moments row with WEIXIN_CIRCLE.
        share_WeChatF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN);

            }
        });

    }

    /**
     * 分享: the invite link, with the typed title and content, to the chosen platform.
     */
    private void share (SHARE_MEDIA share_media) {
        // Link example: UserId "42" and phone "555" give SHARE_MAKE_MONEY +
        // "?user_id=42&referrer_id=555&user_type=3".
        UMWeb web = new UMWeb(WebLink.SHARE_MAKE_MONEY + "?user_id=" + PreferencesManager.getString("UserId") + "&referrer_id=" + PreferencesManager.getString("phone") + "&user_type=3");
        // The fields are looked up again here rather than taken from locals in init, which is what
        // makes the text current at tap time.
        web.setTitle(((EditText) findViewById(R.id.sharef_edit)).getText().toString());
        web.setDescription(((EditText) findViewById(R.id.sharef_content)).getText().toString());
        // The thumbnail is always the app's bundled 216 by 216 icon.
        web.setThumb(new UMImage(this, R.drawable.icon_216_216));
        new ShareAction(this).setPlatform(share_media).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onResult(SHARE_MEDIA media) {
                // The toast begins with the platform enum's name, for example WEIXIN.
                MelmeZoApp.getCustomToast(media + " 分享成功啦");
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable throwable) {
                MelmeZoApp.getCustomToast(media + " 分享失败啦");
            }

            @Override
            public void onCancel(SHARE_MEDIA media) {
            }
        }).share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The superclass runs first, and then UMeng gets the same request code, result code and
        // intent.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
