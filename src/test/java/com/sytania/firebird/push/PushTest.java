/*
 * Drives push messages through the SDK's own message and click handlers, taken from PushAgent for
 * the Robolectric application. deliver hands a message's JSON to the message handler and reads
 * back the notification posted under an id. tap fires that notification's content intent and
 * returns the activity start it recorded. The tests check a notification's text, channel and
 * layout, opening MainActivity both cold and while it is running.
 */
package com.sytania.firebird.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.sytania.firebird.AppTestBase;
import com.sytania.firebird.R;
import com.sytania.firebird.module.main.MainActivity;
import com.sytania.firebird.module.message.MyMessageActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Push messages reach the app's handlers as the SDK hands them on. */
public class PushTest extends AppTestBase {

    /**
     * A custom-display message with builder_id 5; the tests look its notification up under id 5.
     */
    private static final String CUSTOM = "{\"display_type\":\"custom\",\"body\":{\"title\":\"新回复\","
            + "\"text\":\"你的评论有了新回复\",\"ticker\":\"火鸟财经\",\"builder_id\":5}}";

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The SDK delivers a message; answers the notification it posted. */
    private static Notification deliver(String json, int id) throws Exception {
        PushAgent.getInstance(app()).getMessageHandler().handleMessage(app(), new UMessage(new JSONObject(json)));
        NotificationManager nm = (NotificationManager) app().getSystemService(Application.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(id);
    }

    private static Intent tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        // Sending the PendingIntent only records the launch in Robolectric; this takes the
        // recorded intent off the queue, or null if the tap started no activity.
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void messageNotificationOpensMessages() throws Exception {
        Notification notification = deliver(CUSTOM, 5);
        assertEquals("新回复", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("你的评论有了新回复", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("channel_fb", notification.getChannelId());
        Intent tapped = tap(notification);
        // Builds MainActivity as if the tap launched it cold, taking it through create, start and
        // resume before checking where it leads.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
        follow(main, MyMessageActivity.class);
    }

    @Test
    public void notificationLooksAndTaps() throws Exception {
        // The app already open: the tap reaches it as a new intent.
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
        // newIntent hands the tap intent to the already resumed activity through onNewIntent
        // rather than relaunching it.
        running.newIntent(tap(deliver(CUSTOM, 5)));
        follow(running.get(), MyMessageActivity.class);

        // A plain notification with builder_id 1 gets the app's own look.
        Notification own = deliver("{\"body\":{\"title\":\"快讯\",\"text\":\"今日要闻\",\"builder_id\":1}}", 1);
        // The builder_id 1 notification must carry RemoteViews inflated from the app's
        // notification_view layout instead of the platform template.
        assertEquals(R.layout.notification_view, own.contentView.getLayoutId());

        // A tap on a custom action shows its text.
        PushAgent.getInstance(app()).getNotificationClickHandler().handleMessage(app(), new UMessage(new JSONObject(
                "{\"body\":{\"after_open\":\"go_custom\",\"custom\":\"活动开始啦\"}}")));
        // The click handler is called directly, with no notification posted, for an after_open of
        // go_custom; its custom text must be the latest toast.
        assertEquals("活动开始啦", lastToast());
    }
}
