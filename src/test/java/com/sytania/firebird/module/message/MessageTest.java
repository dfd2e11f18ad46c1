/*
 * Robolectric tests of the messages screen. It is opened from the home page's iv_msg button, and
 * each test waits until the overview fragment shows the latest system message with its time.
 * Logged-in tests first register a fresh phone, so every system message starts unread and the red
 * dot shows. Reading both pages of the system notifications list clears the dot, and the overview
 * shows that change again after the back icon is tapped. page returns null while a fragment is
 * absent, so waitUntil conditions can poll on it.
 */
package com.sytania.firebird.module.message;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sytania.firebird.AppTestBase;
import com.sytania.firebird.R;
import com.sytania.firebird.module.main.MainActivity;
import com.sytania.firebird.module.main.fragment.HomeFragment;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My messages overview with its red dot and the system notifications list, from the home tab's iv_msg. */
public class MessageTest extends AppTestBase {

    /**
     * Counts the phones made in this run; it is added to the clock value so that two calls within
     * one microsecond still differ.
     */
    private static int sPhones;

    /** Logs in a newly registered user: every system message is still unread for them. */
    private static void logInNewUser() {
        // The microsecond clock plus the counter is taken modulo 10,000,000 and zero-padded to
        // seven digits after the "1391" prefix. A value of 42 gives 13910000042.
        String phone = "1391" + String.format("%07d", (System.nanoTime() / 1000 + sPhones++) % 10000000);
        newUser(phone);
    }

    private static MyMessageActivity openMessages() {
        MainActivity main = startMain(true);
        // The button is clicked on whichever fragment is the home page; the other main-screen
        // fragments are skipped.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                click(f.getView().findViewById(R.id.iv_msg));
            }
        }
        MyMessageActivity activity = follow(main, MyMessageActivity.class);
        // The overview fragment and its time text both appear only after the server answers.
        waitUntil("the latest message", () -> overview(activity) != null
                && !texts(overview(activity).findViewById(R.id.tv_time)).isEmpty());
        return activity;
    }

    /**
     * Gives null rather than failing, because callers poll until the fragment exists.
     */
    private static <T extends Fragment> View page(MyMessageActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    private static View overview(MyMessageActivity activity) {
        return page(activity, FragmentMessage.class);
    }

    @Test
    public void overviewShowsLatestMessageAndRedDot() {
        logInNewUser();
        MyMessageActivity activity = openMessages();
        View overview = overview(activity);
        assertTrue(texts(overview.findViewById(R.id.ntb)).contains("我的消息"));
        assertEquals("签到活动升级：连续签到 7 天可领特殊发电机。",
                ((TextView) overview.findViewById(R.id.tv_sys_msg_content)).getText().toString());
        // The time is shown relative to now: one or more digits followed by a fixed suffix.
        assertTrue(((TextView) overview.findViewById(R.id.tv_time)).getText().toString().matches("\\d+分钟前"));
        // A fresh user has unread messages, so the red dot is shown.
        assertTrue(overview.findViewById(R.id.iv_red_pt).isShown());

        // The title bar's back closes the screen.
        click(overview.findViewById(R.id.image_left));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loggedOutOverviewHasNoRedDot() {
        View overview = overview(openMessages());
        assertEquals("签到活动升级：连续签到 7 天可领特殊发电机。",
                ((TextView) overview.findViewById(R.id.tv_sys_msg_content)).getText().toString());
        // Logged out, the same latest message shows but without the dot.
        assertFalse(overview.findViewById(R.id.iv_red_pt).isShown());
    }

    @Test
    public void systemNotificationsPageAndClearTheRedDot() {
        logInNewUser();
        MyMessageActivity activity = openMessages();
        click(overview(activity).findViewById(R.id.layout_sys_msg));
        waitUntil("the notifications", () -> page(activity, FragmentSysMsgList.class) != null
                && ((RecyclerView) page(activity, FragmentSysMsgList.class).findViewById(R.id.rv_content))
                .getChildCount() > 0);
        View list = page(activity, FragmentSysMsgList.class);
        assertTrue(texts(list.findViewById(R.id.ntb)).contains("系统通知"));
        RecyclerView rows = list.findViewById(R.id.rv_content);
        List<String> first = texts(rows.getChildAt(0));
        assertEquals("系统通知", first.get(0));
        assertTrue(first.contains("签到活动升级：连续签到 7 天可领特殊发电机。"));
        // The first page holds ten notifications.
        assertEquals(10, rows.getAdapter().getItemCount());

        // Reading the next page as well leaves nothing unread: the overview, asked again, clears its dot.
        rows.scrollBy(0, 100000);
        // Scrolling past the end loads page two; twelve rows means that page adds two.
        waitUntil("page 2", () -> rows.getAdapter().getItemCount() == 12);
        // Once every notification is read, the overview fetches the unread state again and hides
        // the dot.
        waitUntil("the red dot cleared", () -> overview(activity).findViewById(R.id.iv_red_pt).getVisibility()
                == View.GONE);

        click(list.findViewById(R.id.image_left));
        // Backing out of the list shows the overview again, still without its dot.
        assertTrue(overview(activity).isShown());
        assertFalse(overview(activity).findViewById(R.id.iv_red_pt).isShown());
    }
}
