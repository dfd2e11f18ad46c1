/*
 * Umeng notification-click handler: app launch, URL and activity actions use the superclass
 * handling, while a custom action shows the message's custom field in a long toast.
 */
package com.sytania.firebird.push;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class FbNotificationClickHandler extends UmengNotificationClickHandler {

    @Override
    public void launchApp(Context context, UMessage msg) {
        super.launchApp(context, msg);
    }

    @Override
    public void openUrl(Context context, UMessage msg) {
        super.openUrl(context, msg);
    }

    @Override
    public void openActivity(Context context, UMessage msg) {
        super.openActivity(context, msg);
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        // Shows only the custom payload text; no other action is taken.
        Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
    }
}
