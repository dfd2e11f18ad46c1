/*
 * Tests the daily sign-in award dialog that the home fragment shows, under the tag "awardDialog",
 * to a logged-in user. Each claim is checked through its toast and through the user's data read
 * back from the server API. claimOfAnItem moves the server's sign-in record back by reflection so
 * that today becomes the third day of a run, using the field and set helpers to read and write its
 * declared fields.
 */
package com.sytania.firebird.module.main;

import android.view.View;
import android.widget.PopupWindow;

import com.sytania.firebird.R;
import com.sytania.firebird.module.login.bean.UserLoginInfoBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily sign-in award: the popup for a logged-in user, its tips and the claim. */
public class AwardTest extends MainTestSupport {

    @Test
    public void popupTipsAndClaimOfPoints() {
        UserLoginInfoBean user = newUserLoggedIn("13900040011");
        MainActivity main = startMain(true);
        // The dialog shows only after the home screen is up and logged in, so the looper runs
        // until it is showing.
        waitUntil("the award popup", () -> shownDialog(home(main), "awardDialog") != null);
        View dialog = shownDialog(home(main), "awardDialog").getView();
        List<String> days = texts(dialog.findViewById(R.id.layout_award));
        // The award row must list day 1 with its +10 reward and day 7; the list itself is the
        // failure message.
        assertTrue(days.toString(), days.contains("1天") && days.contains("+10") && days.contains("7天"));

        click(dialog.findViewById(R.id.iv_about));
        // The tips open in a PopupWindow, taken from the application's shadow as the latest one
        // shown.
        PopupWindow tips = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tips.isShowing());
        assertTrue(texts(tips.getContentView()).contains("签到说明"));
        tips.dismiss();

        click(dialog.findViewById(R.id.tv_sure));
        waitToast("签到成功 奖励10积分");
        // A successful claim must close the dialog.
        assertNull(shownDialog(home(main), "awardDialog"));
        Map<?, ?> info = (Map<?, ?>) postAs(user.getToken(), "api/users/getUserInfo", "{}").get("data");
        // The parsed value must be a Double: 10.0 points after one claim on a new account.
        assertEquals(10.0, info.get("integral"));
        Map<?, ?> list = (Map<?, ?>) postAs(user.getToken(), "api/sigin/getNewAwardList",
                "{\"uid\":\"" + user.getUid() + "\"}").get("data");
        // After the claim the award list reports no popup, so it would not show again that day.
        assertEquals(false, list.get("popup"));
    }

    /** On the third day of a run the award is an item (goodsSysResource "1", a battery). */
    @Test
    public void claimOfAnItem() throws Exception {
        UserLoginInfoBean user = newUserLoggedIn("13900040012");
        // Two earlier days, the last one yesterday, make today the third day of the run.
        signedTheDaysBefore(user.getUid(), 2);
        MainActivity main = startMain(true);
        waitUntil("the award popup", () -> shownDialog(home(main), "awardDialog") != null);
        click(shownDialog(home(main), "awardDialog").getView().findViewById(R.id.tv_sure));
        waitToast("签到成功 奖励您一个电池");
        Map<?, ?> info = (Map<?, ?>) postAs(user.getToken(), "api/users/getUserInfo", "{}").get("data");
        // goods maps a resource key to a count; key "1" must hold one item.
        assertEquals(1.0, ((Map<?, ?>) info.get("goods")).get("1"));
    }

    @Test
    public void noPopupLoggedOutAndClaimAlreadyMade() {
        MainActivity loggedOut = startMain(true);
        homeTabs(loggedOut);
        // While logged out, the home fragment holds no fragment under the dialog's tag at all.
        assertNull(home(loggedOut).getChildFragmentManager().findFragmentByTag("awardDialog"));

        // The popup is up, but today's award was claimed meanwhile on another device.
        UserLoginInfoBean user = newUserLoggedIn("13900040013");
        MainActivity main = startMain(true);
        waitUntil("the award popup", () -> shownDialog(home(main), "awardDialog") != null);
        // Claims through the API while the dialog is still up, so the app's own claim afterwards
        // gets the already-signed answer.
        postAs(user.getToken(), "api/sigin/gainNewAward", "{\"uid\":\"" + user.getUid() + "\"}");
        click(shownDialog(home(main), "awardDialog").getView().findViewById(R.id.tv_sure));
        waitToast("今天已经签到过了");
    }

    /** Server state of the test's own user: it signed in on the given number of days up to yesterday. */
    private static void signedTheDaysBefore(String uid, int days) throws Exception {
        // Reaches the server object's "data" field, then its "users" map keyed by uid.
        Object data = field(server(), "data");
        Object user = ((Map<?, ?>) field(data, "users")).get(uid);
        // formatDay is invoked with a null receiver and DAY is read with a null owner, so both
        // must be static members of the data class.
        Method formatDay = data.getClass().getDeclaredMethod("formatDay", long.class);
        formatDay.setAccessible(true);
        // The cast to Long works because Field.get boxes a long field's value.
        long day = (Long) field(null, data.getClass(), "DAY");
        set(user, "lastSignDay", formatDay.invoke(null, System.currentTimeMillis() - day));
        set(user, "signStreak", days);
    }

    /**
     * Looks the field up on the owner's runtime class; getDeclaredField finds only fields declared
     * there, not inherited ones.
     */
    private static Object field(Object owner, String name) throws Exception {
        return field(owner, owner.getClass(), name);
    }

    /**
     * With a null owner, field.get reads a static field.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Same lookup as field; Field.set unboxes wrapper values when the field is primitive.
     */
    private static void set(Object owner, String name, Object value) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
