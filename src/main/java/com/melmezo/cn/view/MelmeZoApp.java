package com.melmezo.cn.view;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.dao.ChatDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: sets up the preferences and push once, keeps the open activities so that exit() can
 * close them all, and shows the app's toasts.
 */
public class MelmeZoApp extends Application {
    /**
     * Which screen started a WeChat payment: 1 Payment, 2 Store_Soft_Order_F1,
     * 3 Store_Soft_Order_F2, 4 ShopOrderDetail; WXPayEntryActivity reads it.
     */
    public static int pay_Type = 0;
    private static final String WEIXIN_APPID = "wx0melmezo";
    private static MelmeZoApp instance;
    private static ChatDao chatDao;
    private final List<Activity> activityList = new ArrayList<>();

    public static MelmeZoApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new PreferencesManager(this).setName("melmezo").init();
        JPushInterface.init(this);
        chatDao = new ChatDao(this);
        // A destroyed activity leaves the list, so the list keeps no closed screen alive.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                activityList.remove(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Finishes every activity that registered itself.
     */
    public void exit() {
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }

    /**
     * The toast shown when the network is not available.
     */
    public static void getToast() {
        getCustomToast("当前网络不可用");
    }

    public static void getCustomToast(String message) {
        Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
    }

    public static ChatDao getChatDao() {
        return chatDao;
    }

    public String getWeixinAppid() {
        return WEIXIN_APPID;
    }
}
