/*
 * Shows a bottom share popup with five platform rows and a cancel button, then sends a web-link
 * share through the Umeng ShareAction API. setShare stores the link, title, description and
 * thumbnail path, shows the popup over the anchor view and dims the screen until it closes.
 * onClick checks that the chosen platform's client package is installed, records the platform in
 * the static type field and calls share, which builds a UMWeb from the stored fields. Success and
 * failure are reported by toasts from umShareListener. The context must be an Activity, because
 * share casts it to one.
 */
package com.melmezo.cn.commonality;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.blankj.utilcode.util.EmptyUtils;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.melmezo.cn.R;
import com.melmezo.cn.view.MelmeZoApp;

import java.util.List;

public class Share implements View.OnClickListener {
    private Context context;
    private View view;
    /**
     * share_path is the shared link, and path is the thumbnail source; share_title and
     * share_content fill the card's title and description.
     */
    private String share_content, share_title, share_path, path;
    private PopupWindow sharePopWindow;
    private UMWeb web;
    /**
     * Static, so one value is shared by every Share instance and stays set between clicks until
     * another platform is chosen.
     */
    private static SHARE_MEDIA type;
    private Screen_Adjust screen_adjust;


    /**
     * view is only used as the anchor for showAtLocation, and context must also be an Activity for
     * share to work.
     */
    public Share(View view, Context context) {
        this.view = view;
        this.context = context;
        screen_adjust = new Screen_Adjust(context);
    }


    /**
     * Call this before any click can happen, because onClick dismisses sharePopWindow and reads
     * the fields set here. Each call inflates and shows a new popup and overwrites the previous
     * reference.
     */
    public void setShare(String mPath, String mShare_title, String mShare_content, String spath) {
        share_path = mPath;
        share_title = mShare_title;
        share_content = mShare_content;
        path = spath;
        View contentView = LayoutInflater.from(context).inflate(R.layout.shape, null);
        LinearLayout QQfriend = contentView.findViewById(R.id.QQfriend);
        LinearLayout QQspace = contentView.findViewById(R.id.QQspace);
        LinearLayout Wechat_friends = contentView.findViewById(R.id.Wechat_friends);
        LinearLayout WeChat_Moments = contentView.findViewById(R.id.WeChat_Moments);
        LinearLayout Sina_microblog = contentView.findViewById(R.id.Sina_microblog);
        Button shape_cancel_btn = contentView.findViewById(R.id.shape_cancel_btn);
        QQfriend.setOnClickListener(this);
        QQspace.setOnClickListener(this);
        Wechat_friends.setOnClickListener(this);
        WeChat_Moments.setOnClickListener(this);
        Sina_microblog.setOnClickListener(this);
        shape_cancel_btn.setOnClickListener(this);
        // The fourth argument makes the window focusable, so it takes key and touch input while
        // shown; together with setOutsideTouchable, a touch outside can close it.
        sharePopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.tm));
        sharePopWindow.setFocusable(true);
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.setContentView(contentView);
        sharePopWindow.setAnimationStyle(R.style.bottom_dialog_anim);
        sharePopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The screen is dimmed to 0.6 here, and the dismiss listener below restores 1f. Every way
        // of closing (cancel, picking a platform, touching outside) therefore undoes the dimming.
        screen_adjust.backgroundAlpha(0.6f);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                screen_adjust.backgroundAlpha(1f);
            }
        });
    }

    private void share(SHARE_MEDIA mSHARE_MEDIA) {
        // web is rebuilt when a link is present and cleared otherwise, so an empty link makes the
        // method return without sharing.
        if (EmptyUtils.isNotEmpty(share_path)) {
            web = new UMWeb(share_path);
        } else {
            web = null;
        }
        // 没有分享链接时无法分享
        if (web == null) {
            return;
        }
        // A missing title or description becomes a single space rather than being left unset.
        if (EmptyUtils.isNotEmpty(share_title)) {
            web.setTitle(share_title);
        } else {
            web.setTitle(" ");
        }
        if (EmptyUtils.isNotEmpty(share_content)) {
            web.setDescription(share_content);
        } else {
            web.setDescription(" ");
        }
        //分享缩略图
        if (web != null) {
            if (EmptyUtils.isNotEmpty(path)) {
                if (!path.contains("http")) {
                    web.setThumb(new UMImage(context, PreferencesManager.getString("BASEURL") + path));
                } else {
                    web.setThumb(new UMImage(context, path));
                }
            } else {
                web.setThumb(new UMImage(context, R.drawable.icon_216_216));
            }
            // The cast throws ClassCastException if the context is not an Activity. The outcome of
            // the share arrives through umShareListener.
            new ShareAction((Activity) context).setPlatform(mSHARE_MEDIA).withMedia(web).setCallback(umShareListener).share();
        }
    }

    /**
     * umeng回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // The toast text begins with the SHARE_MEDIA enum's string form, e.g. "QQ 分享成功啦".
            Toast.makeText(context, share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(context, share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        // onStart and onCancel are empty, so a cancelled share shows nothing to the user.
        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    @Override
    public void onClick(View v) {
        // For a platform row, a missing client shows a toast and returns before dismissing, so the
        // popup stays open. The cancel button dismisses and returns without sharing. Any other id
        // falls through to share with whatever type last held.
        switch (v.getId()) {
            case R.id.QQfriend:
                if (isQQClientAvailable(context)) {
                    sharePopWindow.dismiss();
                    type = SHARE_MEDIA.QQ;
                } else {
                    MelmeZoApp.getCustomToast("您还没有安装QQ客户端");
                    return;
                }
                break;
            case R.id.QQspace:
                if (isQQClientAvailable(context)) {
                    sharePopWindow.dismiss();
                    type = SHARE_MEDIA.QZONE;
                } else {
                    MelmeZoApp.getCustomToast("您还没有安装QQ客户端");
                    return;
                }
                break;
            case R.id.Wechat_friends:
                if (isWeixinAvilible(context)) {
                    sharePopWindow.dismiss();
                    type = SHARE_MEDIA.WEIXIN;
                } else {
                    MelmeZoApp.getCustomToast("您还没有安装微信客户端");
                    return;
                }
                break;
            case R.id.WeChat_Moments:
                if (isWeixinAvilible(context)) {
                    sharePopWindow.dismiss();
                    type = SHARE_MEDIA.WEIXIN_CIRCLE;
                } else {
                    MelmeZoApp.getCustomToast("您还没有安装微信客户端");
                    return;
                }
                break;
            case R.id.Sina_microblog:
                if (isWeiboAvilible(context)) {
                    sharePopWindow.dismiss();
                    type = SHARE_MEDIA.SINA;
                } else {
                    MelmeZoApp.getCustomToast("您还没有安装微博客户端");
                    return;
                }
                break;
            case R.id.shape_cancel_btn:
                sharePopWindow.dismiss();
                return;
            default:
                break;
        }
        // share reads the static type, so the value just set here is the one used.
        share(type);
    }

    /**
     * 判断客户端是否装有微信
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0); // 获取所有已安装程序的包信息
        if (pinfo != null) {
            // Linear scan for an exact, case-sensitive package-name match. It returns on the first
            // hit, and false if the list is null or nothing matches.
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 判断客户端是否装有QQ
     */
    public static boolean isQQClientAvailable(Context context) {
        // Same installed-package scan as isWeixinAvilible, but it looks for a different package
        // name.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String packagename = pinfo.get(i).packageName;
                if (packagename.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断客户端是否装有微博
     */
    public static boolean isWeiboAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0); // 获取所有已安装程序的包信息
        // Same scan again for a third package name. Flag 0 asks for basic package info only.
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.sina.weibo")) {
                    return true;
                }
            }
        }
        return false;
    }
}
