/*
 * Turns an incoming push message into a system notification that opens MainActivity when tapped.
 * showNotification tags the intent with TARGET_INTENT_KEY set to 1, and prepareNotification fills
 * a builder from the message's title, text and ticker. On Android 8.0 and later the channel_fb
 * channel is created just before notify, because the builder posts to that channel id.
 */
package com.sytania.firebird.utils.biz;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.sytania.firebird.R;
import com.sytania.firebird.module.main.MainActivity;
import com.umeng.message.entity.UMessage;

public class PushUtils {

    /**
     * 显示通知栏
     */
    public static void showNotification(Context context, UMessage msg) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("TARGET_INTENT_KEY", 1);
        prepareNotification(context, msg, intent);
    }

    private static void prepareNotification(Context context, UMessage msg, Intent intent) {
        // builder_id serves as the notification id, so a message with the same builder_id replaces
        // the earlier notification instead of adding another.
        int notificationId = msg.builder_id;

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Request code 1 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
        // whose extras are refreshed by the latest call; auto-cancel removes the notification once
        // tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_fb");
        //设置title
        builder.setContentTitle(msg.title)
                //设置内容
                .setContentText(msg.text)
                .setContentIntent(PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setTicker(msg.ticker)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setSmallIcon(R.mipmap.ic_launcher)
        ;

        // The channel has to exist before notify on Android 8.0 and later, or the notification is
        // not shown; creating an existing channel again does not duplicate it.
        adapterAndroidOreo(manager);
        manager.notify(notificationId, builder.build());
    }

    /**
     * 适配android8.0的系统
     */
    private static void adapterAndroidOreo(NotificationManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel_fb", "火鸟财经",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(true);
            channel.canBypassDnd();
            manager.createNotificationChannel(channel);
        }
    }

}
