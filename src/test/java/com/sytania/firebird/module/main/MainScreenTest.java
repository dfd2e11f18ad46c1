package com.sytania.firebird.module.main;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.sytania.firebird.R;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.config.PreferencesUtils;
import com.sytania.firebird.constants.SysConstants;
import com.sytania.firebird.module.common.PureWebActivity;
import com.sytania.firebird.module.login.LoginActivity;
import com.sytania.firebird.module.login.fragment.LoginPwdFragment;
import com.sytania.firebird.module.login.fragment.LoginVerifyFragment;
import com.sytania.firebird.module.message.MyMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: its four tabs, back handling, the start-up permission request and the login return path. */
public class MainScreenTest extends MainTestSupport {

    @Test
    public void fourTabsFireFeatherTabAndBack() {
        MainActivity main = startMain(true);
        assertEquals(Arrays.asList("首页", "火羽", "快讯", "我的"), texts(main.findViewById(R.id.sliding_tabs)));
        ViewPager pager = main.findViewById(R.id.view_pager);
        click(bottomTab(main, 3));
        assertEquals(3, pager.getCurrentItem());

        // Logged out, the fire feather tab opens the login screen; the bar stays on the page shown.
        click(bottomTab(main, 1));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, pager.getCurrentItem());
        assertTrue(bottomTab(main, 3).isSelected());
        assertFalse(bottomTab(main, 1).isSelected());

        // Logged in, it opens the web page.
        logIn("13800000001", "abc12345");
        click(bottomTab(main, 1));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(PureWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://web.news-app.example/finance-h5/digFirePlume", web.getStringExtra(SysConstants.WEBURLKEY));
        assertTrue(bottomTab(main, 3).isSelected());

        // Back on another tab returns home; on home the first press hints and the second exits.
        back(main);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(bottomTab(main, 0).isSelected());
        assertFalse(main.isFinishing());
        back(main);
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void asksForCameraAndStorageAtStart() {
        MainActivity main = startMain(true);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(1001, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);
    }

    @Test
    public void noPermissionRequestWhenAlreadyGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startMain(true);
        assertNull(shadowOf(main).getLastRequestedPermission());
    }

    /**
     * The login return path: a login from the fire feather tab brings MainActivity back with a new intent, which
     * merges the server's tags into the saved ones and rebuilds the home tabs; the award popup follows the login.
     */
    @Test
    public void loginReturnMergesTagsAndShowsTheAward() {
        register("13900040001", "abc12345");
        // Saved: a tag the server no longer has (99, 98), order of my own (5 before 2), 8 not yet known.
        ConfigInfoManager.getInstance().saveMyTagList(Arrays.asList(tag(1, "关注", 1), tag(5, "宏观", 1),
                tag(99, "旧标签", 1), tag(2, "最热", 1)));
        ConfigInfoManager.getInstance().saveOtherTagList(Arrays.asList(tag(98, "旧更多", 2), tag(7, "科技", 2)));
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "isAgree", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals(Arrays.asList("关注", "宏观", "旧标签", "最热"), homeTabs(main));

        click(bottomTab(main, 1));
        LoginActivity login = follow(main, LoginActivity.class);
        click(page(login, LoginVerifyFragment.class).findViewById(R.id.tv_change_type));
        View pwdPage = page(login, LoginPwdFragment.class);
        ((EditText) pwdPage.findViewById(R.id.et_phone)).setText("13900040001");
        ((EditText) pwdPage.findViewById(R.id.et_password)).setText("abc12345");
        click(pwdPage.findViewById(R.id.tv_sure));
        waitUntil("the login to finish", login::isFinishing);

        Intent back = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        controller.newIntent(back); // singleTask: the running MainActivity gets the intent
        waitUntil("the merged tags", () -> homeTabs(main).equals(Arrays.asList("关注", "宏观", "最热")));
        assertEquals(Arrays.asList(7, 3, 4, 6, 8), ids(ConfigInfoManager.getInstance().getOtherTagList()));
        waitUntil("the award popup", () -> shownDialog(home(main), "awardDialog") != null);
    }

    /** After a logout (saved tag lists cleared, as MineInfoFragment leaves them) the login return splits the
     * server's tags into mine and more; a notification's intent opens the messages. */
    @Test
    public void loginReturnAfterLogoutAndNotificationRoute() {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "isAgree", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        homeTabs(main);
        ConfigInfoManager.getInstance().saveMyTagList(null);
        ConfigInfoManager.getInstance().saveOtherTagList(null);
        logIn("13800000001", "abc12345");
        controller.newIntent(new Intent(main, MainActivity.class));
        waitUntil("the saved tags", () -> !ConfigInfoManager.getInstance().getMyTagList().isEmpty());
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6), ids(ConfigInfoManager.getInstance().getMyTagList()));
        assertEquals(Arrays.asList(7, 8), ids(ConfigInfoManager.getInstance().getOtherTagList()));
        assertEquals(Arrays.asList("关注", "最热", "专题", "活动", "宏观", "区块链"), homeTabs(main));

        controller.newIntent(new Intent(main, MainActivity.class).putExtra("TARGET_INTENT_KEY", 1));
        assertEquals(MyMessageActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
