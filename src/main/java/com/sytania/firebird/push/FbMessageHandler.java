/*
 * Umeng push handler. Notification messages get the default handling, and custom messages are
 * shown through PushUtils.showNotification instead of the superclass. getNotification builds a
 * notification with a custom RemoteViews layout when builder_id is 1 and otherwise uses the
 * default builder.
 */
package com.sytania.firebird.push;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

import com.sytania.firebird.R;
import com.sytania.firebird.utils.biz.PushUtils;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class FbMessageHandler extends UmengMessageHandler {

    @Override
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        super.dealWithNotificationMessage(context, msg);
    }

    @Override
    public void dealWithCustomMessage(final Context context, final UMessage uMessage) {
        // The superclass is not called, so only PushUtils decides how a custom message is shown.
        PushUtils.showNotification(context,uMessage);
    }

    @Override
    public Notification getNotification(Context context, UMessage msg) {

        switch (msg.builder_id) {

            case 1:
                Notification.Builder builder = new Notification.Builder(context);
                // The custom layout's title, text and both icons are filled from the message.
                RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),
                        R.layout.notification_view);
                myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
                myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
                // Auto-cancel removes the notification once it is tapped.
                builder.setContent(myNotificationView).setSmallIcon(getSmallIconId(context, msg)).setTicker(msg.ticker).setAutoCancel(true);

                return builder.getNotification();
            default:
                //默认为0，若填写的builder_id并不存在，也使用默认。
                return super.getNotification(context, msg);
        }
    }
}
