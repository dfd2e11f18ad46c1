/*
 * Robolectric tests that open the main screen's mine tab by clicking it and check what its header
 * and menu show and which activity each tap starts. Each test first sets the login state: a
 * password login, a fresh user, a saved login the server does not know, or nobody. It then waits
 * for the asynchronously loaded data before asserting. The two private helpers read back the badge
 * drawable and the class of the next started activity. Each read of a started intent takes it off
 * the queue, so every check must follow its own click.
 */
package com.sytania.firebird.module.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.sytania.firebird.R;
import com.sytania.firebird.module.common.PureWebActivity;
import com.sytania.firebird.module.login.LoginActivity;
import com.sytania.firebird.module.login.bean.UserLoginInfoBean;
import com.sytania.firebird.module.main.MainActivity;
import com.sytania.firebird.module.mine.MyCollection.MyCollectionActivity;
import com.sytania.firebird.module.mine.focusFirebird.FocusFirebirdActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab: header, counters, badge, red dot, banner and the menu's login checks. */
public class MineTabTest extends MineTestSupport {

    /** The resource of the role badge; 0 while the header has none (before the user's answer). */
    private static int badge(View mine) {
        // Robolectric's shadow records the resource a drawable was created from, which lets the
        // badge be compared with R.drawable constants; mapping null to 0 lets a wait for a given
        // badge just keep polling.
        android.graphics.drawable.Drawable badge = ((ImageView) mine.findViewById(R.id.ivTypeRole)).getDrawable();
        return badge == null ? 0 : shadowOf(badge).getCreatedFromResId();
    }

    /**
     * Returns null when nothing was started since the last read, so the following assertEquals
     * fails with a clear null instead of throwing; reading removes the intent, so the next call
     * sees only later starts.
     */
    private static String opened(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void headerAndMenuOfAVerifiedAuthor() {
        logIn("13800000002", "abc12345");
        MainActivity main = openMineTab();
        View mine = mineView(main);
        // The name arrives with the user's data, so the counters, badge and rows read after this
        // wait come from the same loaded state.
        waitUntil("the user's name", () -> "财经观察".equals(text(mine, R.id.tvPhoto)));
        assertEquals("560", text(mine, R.id.tv_pt));
        assertEquals("0", text(mine, R.id.tvAttentionNumber));
        assertEquals(R.drawable.iv_type_bird, badge(mine));
        assertEquals(View.GONE, mine.findViewById(R.id.tvLoginMore).getVisibility());
        assertEquals("the scan row is for check=1", View.VISIBLE, mine.findViewById(R.id.layout_scan).getVisibility());
        // The red dot and the banner fill in separately from the name, so they get a wait of their
        // own.
        waitUntil("the red dot and the banner", () -> mine.findViewById(R.id.iv_red_pt).getVisibility() == View.VISIBLE
                && mine.findViewById(R.id.mBanner).getVisibility() == View.VISIBLE);
        assertEquals("当前版本 V1.1.5", text(mine, R.id.tv_version));

        click(mine.findViewById(R.id.rlTitle));
        assertEquals(MineInfoActivity.class.getName(), opened(main));
        click(mine.findViewById(R.id.llFocusFireBird));
        assertEquals(FocusFirebirdActivity.class.getName(), opened(main));
        click(mine.findViewById(R.id.layout_my_order));
        // The order row opens the web page with its address in the extras; the whole Bundle is
        // turned into a string and searched for the path, so the check does not depend on the
        // extra's key, and the message shows the extras on failure.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(PureWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(String.valueOf(web.getExtras()), String.valueOf(web.getExtras()).contains("finance-h5/orderList"));
    }

    @Test
    public void loggedOutMenuAsksForLoginExceptCollections() {
        MainActivity main = openMineTab();
        View mine = mineView(main);
        // With nobody logged in there is no condition to wait for, so pending main-thread work is
        // run once before the header is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("登陆注册", text(mine, R.id.tvPhoto));
        // Each of these seven taps must start the login screen; because opened consumes one intent
        // per click, a tap that starts nothing fails at its own step.
        for (int id : new int[]{R.id.rlTitle, R.id.llFocusFireBird, R.id.llForPoints, R.id.iv_gift,
                R.id.layout_my_order, R.id.layout_my_bag, R.id.layout_my_activity}) {
            click(mine.findViewById(id));
            assertEquals(LoginActivity.class.getName(), opened(main));
        }
        // Collections is the one menu row that opens without a login.
        click(mine.findViewById(R.id.llMyCollection));
        assertEquals(MyCollectionActivity.class.getName(), opened(main));
    }

    @Test
    public void badgeOfAnApplicationUnderReviewOpensItsStatus() {
        // A new account starts as an ordinary user, so the badge first shows the enter drawable
        // and its tap opens the verification form with TYPE 0.
        UserLoginInfoBean user = newUser("13909090801");
        MainActivity main = openMineTab();
        View mine = mineView(main);
        waitUntil("the ordinary user's badge", () -> mine.findViewById(R.id.ivTypeRole).getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.iv_enter_firbird, badge(mine));
        click(mine.findViewById(R.id.ivTypeRole));
        Intent verify = shadowOf(main).getNextStartedActivity();
        assertEquals(UserVerifyFirebirdActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(0, verify.getIntExtra("TYPE", -1));

        // The application is submitted straight to the API, so the tab only learns of it on a
        // refresh, which the next line triggers.
        postAs(user.getToken(), "api/users/addFirebirdInfo", "{\"realName\":\"张三\",\"idNumber\":\"110101199001011234\","
                + "\"imageList\":[{\"flag\":1,\"image\":\"a\"},{\"flag\":2,\"image\":\"b\"}]}");
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) mine.findViewById(R.id.mSmartRefreshLayout)).autoRefresh();
        // After the refresh the badge turns to the checking drawable; its tap now opens the status
        // page with applyType 2 for this personal application.
        waitUntil("the under-review badge", () -> badge(mine) == R.drawable.ic_info_checking);
        click(mine.findViewById(R.id.ivTypeRole));
        Intent status = shadowOf(main).getNextStartedActivity();
        assertEquals(VerifyStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals(2, status.getIntExtra("applyType", -1));

        // A second case: a verified author applies as an organisation with type 4, and the status
        // page receives that same number, 4, as applyType.
        UserLoginInfoBean author = logIn("13800000004", "abc12345"); // a verified author
        postAs(author.getToken(), "api/users/addOrganizationInfo", "{\"type\":4,\"businessNumber\":\"91330100MA2B000009\","
                + "\"name\":\"钱塘日报\",\"image\":\"a\"}");
        // A new main screen is started for the author, so the tab loads the author's data from
        // scratch rather than the earlier user's.
        MainActivity authorMain = openMineTab();
        View authorMine = mineView(authorMain);
        waitUntil("the author's under-review badge", () -> badge(authorMine) == R.drawable.ic_info_checking);
        click(authorMine.findViewById(R.id.ivTypeRole));
        Intent media = shadowOf(authorMain).getNextStartedActivity();
        assertEquals(VerifyStatusActivity.class.getName(), media.getComponent().getClassName());
        assertEquals(4, media.getIntExtra("applyType", -1));
    }

    @Test
    public void aLoginTheServerNoLongerKnowsShowsTheLoggedOutHeader() {
        // Saves a local login whose token the server does not recognise; once the user request
        // fails, the tab must fall back to the logged-out header.
        UserLoginInfoBean stale = new UserLoginInfoBean();
        stale.setUid("1001");
        stale.setToken("tk-unknown");
        com.sytania.firebird.config.ConfigInfoManager.getInstance().saveLoginUserInfo(stale);
        MainActivity main = openMineTab();
        View mine = mineView(main);
        // The login-more label is waited on because it becomes visible only when the logged-out
        // state is applied; the badge and red dot are then checked as hidden.
        waitUntil("the logged-out header", () -> mine.findViewById(R.id.tvLoginMore).getVisibility() == View.VISIBLE);
        assertEquals("登陆注册", text(mine, R.id.tvPhoto));
        assertEquals(View.GONE, mine.findViewById(R.id.ivTypeRole).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.iv_red_pt).getVisibility());
    }
}
