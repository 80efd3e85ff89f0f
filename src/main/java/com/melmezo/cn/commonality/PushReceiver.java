/*
 * Handles JPush broadcasts by turning a custom message into a system notification. Only an intent
 * whose EXTRA_MESSAGE is non-empty produces one. It gets a fixed title, the message as its text,
 * vibration and auto-cancel, and a tap opens the NotificationIntent activity. Every notification
 * uses id 0, so a new message replaces the one already shown.
 */
package com.melmezo.cn.commonality;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.melmezo.cn.R;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.activity.NotificationIntent;

public class PushReceiver extends BroadcastReceiver {
    private String content;
    private Notification.Builder builder;
    private NotificationManager manager;

    /**
     * setShowWhen needs API 17, the level this annotation records.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        content = bundle.getString(JPushInterface.EXTRA_ALERT);
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        if (!TextUtils.isEmpty(message)) {
            builder = new Notification.Builder(MelmeZoApp.getInstance());
            manager = (NotificationManager) MelmeZoApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            builder.setContentTitle("这是一个推送");
            builder.setContentText(message);
            builder.setSmallIcon(R.drawable.icon_216_216);
            builder.setWhen(System.currentTimeMillis());
            builder.setShowWhen(true);
            // The pattern alternates off and on durations in ms: start at once, vibrate 300, pause
            // 500, vibrate 700.
            builder.setVibrate(new long[]{0, 300, 500, 700});
            builder.setAutoCancel(true);
            Intent intent1 = new Intent(context, NotificationIntent.class);
            // FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 0 and
            // creates a new one.
            PendingIntent pi = PendingIntent.getActivities(context, 0, new Intent[]{intent1}, PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setContentIntent(pi);
            manager.notify(0, builder.build());
        }
    }
}
