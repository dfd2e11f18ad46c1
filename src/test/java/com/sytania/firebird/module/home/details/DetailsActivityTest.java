/*
 * Tests DetailsActivity opened from a row of the hot feed: the page its WebView loads, the like,
 * collect and share counts against the test server's getDetail answer, the comment list with
 * CommentDialog, and the page's bridge object "union". Server data is prepared through post and
 * postAs, with tokens from token(), before the screen opens, so the screen reads it on its first
 * load. openFromFeed scrolls the hot feed to a row by title, taps it and waits until the details
 * answer is stored. bridge calls callBackClient from its own thread, then runs the main looper so
 * the work it posted is done before the asserts; SharedLink shadows UMWeb's constructor to record
 * each shared link.
 */
package com.sytania.firebird.module.home.details;

import android.app.Instrumentation;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sytania.firebird.AppTestBase;
import com.sytania.firebird.R;
import com.sytania.firebird.module.comment.CommentDialog;
import com.sytania.firebird.module.common.PureWebActivity;
import com.sytania.firebird.module.home.hot.HotFragment;
import com.sytania.firebird.module.login.LoginActivity;
import com.sytania.firebird.module.main.MainActivity;
import com.sytania.firebird.module.profile.ProfileActivity;
import com.umeng.socialize.media.UMWeb;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The details page opened from a hot-feed row, its like/collect/share bar, comments and replies through
 * CommentDialog, and the page's own actions through the JavaScript bridge "union".
 */
public class DetailsActivityTest extends AppTestBase {

    /**
     * Prefix of every page URL the details screen is expected to load or share; each test appends
     * the route of its page.
     */
    private static final String H5 = "https://web.portal.example/firebird-finance-h5/";

    // ------------------------------------------------------------------ main paths

    /** An article opens from the feed with its page, counts and comments with nested replies and "more". */
    @Test
    public void readArticleFromFeed() {
        // Seeds two replies to comment 1 and three to comment 3 of article 101 as the second user
        // before opening, so the list has nested replies and "共3条回复>" toggles. The getDetail with
        // an empty uid gives the counts the bar must show.
        String token = token("13800000002");
        postAs(token, "api/comments/saveComments", "{\"belongId\":101,\"type\":1,\"id\":1,\"content\":\"补充一点数据\",\"uid\":\"1002\"}");
        postAs(token, "api/comments/saveComments", "{\"belongId\":101,\"type\":1,\"id\":1,\"content\":\"第三条回复\",\"uid\":\"1002\"}");
        for (int i = 1; i <= 3; i++) {
            postAs(token, "api/comments/saveComments", "{\"belongId\":101,\"type\":1,\"id\":3,\"content\":\"同意" + i + "\",\"uid\":\"1002\"}");
        }
        Map<?, ?> detail = data(post("api/likes/getDetail", "{\"id\":101,\"type\":1,\"uid\":\"\"}"));

        DetailsActivity details = openFromFeed("三季度宏观数据解读：消费回暖信号明显");

        assertTrue(texts(details.findViewById(R.id.ntb)).contains("文章"));
        WebView web = details.findViewById(R.id.mWebView);
        // Only the URL up to the "null/" segment is pinned; what the screen appends after it is
        // not checked.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(H5 + "GraphicOrVideoDetails/101/graphic/null/"));
        // count() turns the server's parsed numbers, which are doubles, into the integer text the
        // bar shows, so 12.0 is compared as "12".
        assertEquals(count(detail, "likeNumber"), text(details, R.id.tvPraiseNumber));
        assertEquals(count(detail, "collectNumber"), text(details, R.id.tvStartNumber));
        assertEquals(count(detail, "transmitNumber"), text(details, R.id.tvShareNumber));

        View comments = details.findViewById(R.id.rv_comment);
        waitUntil("the comments", () -> texts(comments).contains("分析得很到位，期待后续数据。"));
        List<String> shown = texts(comments);
        assertTrue(shown.toString(), shown.contains("服务消费这块讲得很清楚。"));
        assertTrue(shown.toString(), shown.contains("回复@杭州资讯社谢谢，下周继续跟进。"));
        assertTrue(shown.toString(), shown.contains("共3条回复>"));
        // The third reply to comment 1 stays hidden until its comment is expanded.
        assertFalse(shown.toString(), shown.contains("回复@杭州资讯社第三条回复"));
        // Once the first toggle expands its comment it reads "收起^", so the same search a second
        // time finds the other comment's "共3条回复>".
        click(findText(comments, "共3条回复>"));
        waitUntil("one comment's replies", () -> texts(comments).contains("收起^"));
        click(findText(comments, "共3条回复>"));
        waitUntil("both comments' replies", () -> texts(comments).contains("回复@杭州资讯社第三条回复")
                && texts(comments).contains("回复@火鸟读者同意3"));
        assertEquals(2, Collections.frequency(texts(comments), "收起^"));
    }

    /** Like and collect change the counts and states on the server and on screen, and take back again. */
    @Test
    public void likeAndCollect() {
        // The like and collect counts are read first so each later wait can look for the exact
        // value one above or back at the start.
        String token = logIn("13800000001", "abc12345").getToken();
        DetailsActivity details = openFromFeed("杭州发布数字经济新政二十条");
        int likes = Integer.parseInt(text(details, R.id.tvPraiseNumber));
        int stars = Integer.parseInt(text(details, R.id.tvStartNumber));

        // Each tap waits for its count to change before the next tap, so the two requests never
        // overlap; the server then reports isLike and isCollect for uid 1001.
        click(details.findViewById(R.id.llPraise));
        waitUntil("one more like", () -> text(details, R.id.tvPraiseNumber).equals(String.valueOf(likes + 1)));
        click(details.findViewById(R.id.llStart));
        waitUntil("one more collection", () -> text(details, R.id.tvStartNumber).equals(String.valueOf(stars + 1)));
        Map<?, ?> detail = data(postAs(token, "api/likes/getDetail", "{\"id\":103,\"type\":1,\"uid\":\"1001\"}"));
        assertEquals(true, detail.get("isLike"));
        assertEquals(true, detail.get("isCollect"));

        // Tapping each again must restore the starting counts on screen and report both states
        // false on the server.
        click(details.findViewById(R.id.llPraise));
        waitUntil("the like taken back", () -> text(details, R.id.tvPraiseNumber).equals(String.valueOf(likes)));
        click(details.findViewById(R.id.llStart));
        waitUntil("the collection taken back", () -> text(details, R.id.tvStartNumber).equals(String.valueOf(stars)));
        detail = data(postAs(token, "api/likes/getDetail", "{\"id\":103,\"type\":1,\"uid\":\"1001\"}"));
        assertEquals(false, detail.get("isLike"));
        assertEquals(false, detail.get("isCollect"));
    }

    /** Sharing to WeChat through the sheet reports success and is recorded on the server. */
    @Test
    @SuppressWarnings("unchecked")
    public void shareVideo() {
        // Logs in first, since logged out the share button starts the login screen instead of the
        // sheet.
        logIn("13800000001", "abc12345");
        DetailsActivity details = openFromFeed("三分钟看懂数字人民币");
        assertTrue(texts(details.findViewById(R.id.ntb)).contains("视频"));
        int shares = Integer.parseInt(text(details, R.id.tvShareNumber));

        click(details.findViewById(R.id.llShare));
        // The sheet is taken as the latest popup window of the application shadow, so the popup
        // shown by the share tap is the one checked.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        // shown at a view of the details window: a device refuses a popup shown at a view of no window
        assertTrue(((WeakReference<View>) ReflectionHelpers.getField(sheet, "mParentRootView")).get().isAttachedToWindow());
        // Choosing WeChat must dismiss the sheet, raise the on-screen share count by one, show the
        // success toast and raise the server's transmitNumber, a double, by 1.0.
        click(sheet.getContentView().findViewById(R.id.llShareWeChat));
        assertFalse(sheet.isShowing());
        waitUntil("the share counted", () -> text(details, R.id.tvShareNumber).equals(String.valueOf(shares + 1)));
        waitToast("微信 分享成功");
        assertEquals(shares + 1.0, data(post("api/likes/getDetail", "{\"id\":105,\"type\":2,\"uid\":\"\"}")).get("transmitNumber"));
    }

    /** The link shared by a logged-in user is the page as anyone sees it: no token, no uid. */
    @Test
    @Config(instrumentedPackages = "com.umeng.socialize.media", shadows = SharedLink.class)
    public void sharedLinkCarriesNoCredentials() {
        logIn("13800000001", "abc12345");
        DetailsActivity details = openFromFeed("三季度宏观数据解读：消费回暖信号明显");
        click(details.findViewById(R.id.llShare));
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(sheet.getContentView().findViewById(R.id.llShareWeChat));
        assertEquals(H5 + "GraphicOrVideoDetails/101/graphic/null/null", SharedLink.url);
    }

    /** The share stand-in keeps its link to itself: this records the link of each web share. */
    @Implements(UMWeb.class)
    public static class SharedLink {
        /**
         * Static because the shadow instance is not reachable from the test; it holds the URL of
         * the last UMWeb built, read after the share tap.
         */
        static String url;

        @Implementation
        protected void __constructor__(String url) {
            SharedLink.url = url;
        }
    }

    /** A comment from the bar and a reply to a tapped comment go through CommentDialog into the list. */
    @Test
    public void commentAndReply() {
        // A first comment is sent from the bar with the plain hint; tapping that comment's row
        // then changes the bar text and the dialog hint to the reply form, and the reply appears
        // prefixed with "回复@" and the comment author's name.
        logIn("13800000001", "abc12345");
        DetailsActivity details = openFromFeed("区块链落地进行时：三个行业案例");
        View comments = details.findViewById(R.id.rv_comment);

        click(details.findViewById(R.id.tvComments));
        CommentDialog dialog = commentDialog(details);
        EditText input = dialog.getView().findViewById(R.id.et_comment);
        assertEquals("发表你的见解", input.getHint().toString());
        input.setText("案例很有代表性");
        click(dialog.getView().findViewById(R.id.tv_sure));
        waitUntil("the new comment", () -> texts(comments).contains("案例很有代表性"));
        waitToast("评论成功");

        click(rowOf(comments, "案例很有代表性"));
        assertEquals("回复：火鸟读者", text(details, R.id.tvComments));
        dialog = commentDialog(details);
        input = dialog.getView().findViewById(R.id.et_comment);
        assertEquals("回复火鸟读者:", input.getHint().toString());
        input.setText("补充：还有供应链金融");
        click(dialog.getView().findViewById(R.id.tv_sure));
        waitUntil("the reply", () -> texts(comments).contains("回复@火鸟读者补充：还有供应链金融"));
    }

    /** The page's actions through union.callBackClient, called as the page does (off the main thread). */
    @Test
    public void pageActions() throws Exception {
        // Runs each bridge action in turn and checks what it leads to. getUserMsgWithCallback
        // answers by evaluating window.getUserMsgAndroid with the logged-in uid 1001;
        // jumpBannerWithCallback with skipType 1, messageType 2 and skipUrl 105 opens the video
        // details of id 105; loginWithCallback starts LoginActivity; openNewPageWithCallback
        // appends the pathname to the page prefix.
        logIn("13800000001", "abc12345");
        DetailsActivity details = openFromFeed("杭州金融科技沙龙");
        assertTrue(texts(details.findViewById(R.id.ntb)).contains("活动"));
        WebView web = details.findViewById(R.id.mWebView);
        assertEquals(H5 + "ActivityDetails/201", shadowOf(web).getLastLoadedUrl());

        bridge(web, "{\"action\":\"toFocusUserDetailWithCallback\",\"params\":{\"uid\":1002}}");
        ProfileActivity profile = follow(details, ProfileActivity.class);
        assertEquals("1002", profile.getIntent().getStringExtra("uid"));
        waitUntil("the author's name", () -> texts(profile.getWindow().getDecorView()).contains("财经观察"));

        bridge(web, "{\"action\":\"getUserMsgWithCallback\",\"params\":{}}");
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("window.getUserMsgAndroid(") && js.contains("\"uid\":\"1001\""));

        bridge(web, "{\"action\":\"jumpBannerWithCallback\",\"params\":{\"skipType\":1,\"messageType\":2,\"skipUrl\":\"105\"}}");
        DetailsActivity video = follow(details, DetailsActivity.class);
        assertTrue(shadowOf((WebView) video.findViewById(R.id.mWebView)).getLastLoadedUrl().startsWith(H5 + "GraphicOrVideoDetails/105/video/"));

        bridge(web, "{\"action\":\"loginWithCallback\",\"params\":{}}");
        follow(details, LoginActivity.class);

        // A page opened from here that closes with a callback makes the details page reload.
        bridge(web, "{\"action\":\"openNewPageWithCallback\",\"params\":{\"pathname\":\"#/UserComplaints\"}}");
        PureWebActivity page = follow(details, PureWebActivity.class);
        assertEquals(H5 + "#/UserComplaints", page.webUrl);
        // The reload count is taken before the close so the wait can ask for exactly one more
        // reload.
        int reloads = shadowOf(web).getReloadInvocations();
        bridge(find(page.getWindow().getDecorView(), WebView.class), "{\"action\":\"closeCurrentPageWithCallback\",\"params\":{}}");
        waitUntil("the reload", () -> shadowOf(web).getReloadInvocations() == reloads + 1);
        assertTrue(page.isFinishing());
        // After the reload, the event bus must hold no sticky RefreshActivityEvent.
        assertNull(org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(
                com.sytania.firebird.event.RefreshActivityEvent.class));
    }

    /** A page of another site in the details view gets no user through the bridge: it is answered as logged out. */
    @Test
    public void otherSiteGetsNoUser() throws Exception {
        // After loading a page of another host into the same WebView, getUserMsgWithCallback
        // answers with uid "null" and an empty token instead of the logged-in user.
        logIn("13800000001", "abc12345");
        DetailsActivity details = openFromFeed("杭州金融科技沙龙");
        WebView web = details.findViewById(R.id.mWebView);
        web.loadUrl("https://elsewhere.example/page");
        bridge(web, "{\"action\":\"getUserMsgWithCallback\",\"params\":{}}");
        assertEquals("window.getUserMsgAndroid({\"uid\":\"null\",\"token\":\"\"});", shadowOf(web).getLastEvaluatedJavascript());
    }

    // ------------------------------------------------------------------ rules and error paths

    /** Text typed into the comment box stays when the user leaves the app and comes back. */
    @Test
    public void typedCommentStaysAfterLeavingTheApp() {
        // Pause and resume go through the instrumentation so the activity's own lifecycle
        // callbacks run; the looper is idled so anything they posted runs before the text is read.
        logIn("13800000001", "abc12345");
        DetailsActivity details = openFromFeed("区块链落地进行时：三个行业案例");
        click(details.findViewById(R.id.tvComments));
        EditText input = commentDialog(details).getView().findViewById(R.id.et_comment);
        input.setText("写到一半的评论");
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(details);
        instrumentation.callActivityOnResume(details);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("写到一半的评论", input.getText().toString());
    }

    /** Logged out, every action of the bar opens the login screen and nothing is sent. */
    @Test
    public void loggedOutBarAsksToLogIn() {
        // Logged out, each of the four bar controls must start LoginActivity.
        // getNextStartedActivity consumes each intent, so every pass sees only its own tap. No
        // comment dialog is added and the server's like count stays as before.
        DetailsActivity details = openFromFeed("三季度宏观数据解读：消费回暖信号明显");
        String likes = text(details, R.id.tvPraiseNumber);
        for (int id : new int[]{R.id.llPraise, R.id.llStart, R.id.llShare, R.id.tvComments}) {
            click(details.findViewById(id));
            android.content.Intent next = shadowOf(details).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        }
        assertNull(details.getSupportFragmentManager().findFragmentByTag("mCommentDialog"));
        assertEquals(likes, count(data(post("api/likes/getDetail", "{\"id\":101,\"type\":1,\"uid\":\"\"}")), "likeNumber"));
    }

    /** A blank comment is refused; a reply goes to the comment tapped last, not to the first one tapped. */
    @Test
    public void commentRules() {
        // Seeds two top-level comments (id 0) on article 107 by the two users, so there are two
        // comments to reply to, with different authors.
        postAs(token("13800000002"), "api/comments/saveComments", "{\"belongId\":107,\"type\":1,\"id\":0,\"content\":\"净值波动很正常\"}");
        postAs(token("13800000001"), "api/comments/saveComments", "{\"belongId\":107,\"type\":1,\"id\":0,\"content\":\"要看长期收益\"}");
        logIn("13800000001", "abc12345");
        DetailsActivity details = openFromFeed("银行理财净值波动怎么看");
        View comments = details.findViewById(R.id.rv_comment);
        waitUntil("the comments", () -> texts(comments).contains("要看长期收益"));

        // With nothing typed the send button is disabled; with only spaces the send is refused
        // with the "请输入评论内容" toast. The comment is then tapped again to open a new dialog for the
        // real reply.
        click(rowOf(comments, "净值波动很正常"));
        CommentDialog dialog = commentDialog(details);
        TextView send = dialog.getView().findViewById(R.id.tv_sure);
        assertFalse(send.isEnabled());
        EditText input = dialog.getView().findViewById(R.id.et_comment);
        input.setText("  ");
        click(send);
        waitToast("请输入评论内容");
        click(rowOf(comments, "净值波动很正常"));
        dialog = commentDialog(details);
        ((EditText) dialog.getView().findViewById(R.id.et_comment)).setText("同意");
        click(dialog.getView().findViewById(R.id.tv_sure));
        waitUntil("the first reply", () -> texts(comments).contains("回复@财经观察同意"));

        // Tapping the other comment must point the dialog at its author, 火鸟读者, and the reply must
        // show under that name.
        click(rowOf(comments, "要看长期收益"));
        dialog = commentDialog(details);
        assertEquals("回复火鸟读者:", ((EditText) dialog.getView().findViewById(R.id.et_comment)).getHint().toString());
        ((EditText) dialog.getView().findViewById(R.id.et_comment)).setText("长期看更稳");
        click(dialog.getView().findViewById(R.id.tv_sure));
        waitUntil("the second reply", () -> texts(comments).contains("回复@火鸟读者长期看更稳"));
        // Each comment on the server must have exactly one reply, so neither reply went to the
        // first comment tapped.
        List<?> list = (List<?>) post("api/comments/getCommentsDetail", "{\"id\":107,\"type\":1}").get("data");
        for (Object each : list) {
            Map<?, ?> comment = (Map<?, ?>) each;
            List<?> replies = (List<?>) comment.get("commentsDetailVos");
            assertEquals(comment.get("content").toString(), 1, replies.size());
        }
    }

    // ------------------------------------------------------------------ helpers

    private static DetailsActivity openFromFeed(String title) {
        // One-element arrays hold the list and the row because the lambdas can only capture
        // effectively final locals.
        MainActivity main = startMain(true);
        RecyclerView[] list = new RecyclerView[1];
        // hotList is null until a HotFragment with a view exists, and the list needs laid-out
        // children before they can be searched.
        waitUntil("the hot feed", () -> (list[0] = hotList(main.getSupportFragmentManager())) != null
                && list[0].getChildCount() > 0);
        View[] row = new View[1];
        waitUntil("the row " + title, () -> {
            for (int i = 0; i < list[0].getChildCount(); i++) {
                if (texts(list[0].getChildAt(i)).contains(title)) {
                    row[0] = list[0].getChildAt(i);
                    return true;
                }
            }
            // Only the laid-out children are searched, so each missed check scrolls 200 px to
            // bring later rows into view.
            list[0].scrollBy(0, 200);
            return false;
        });
        click(row[0]);
        DetailsActivity details = follow(main, DetailsActivity.class);
        // Waiting for both the bar layout and the stored details answer makes the counts read by
        // callers come from the server, not from the empty state.
        waitUntil("the details", () -> details.findViewById(R.id.mCommentShareLayout) != null
                && readDetail(details));
        return details;
    }

    /**
     * Reads the private mGetDetailResponse through reflection; non-null means the details answer
     * has been stored. A reflective failure becomes an AssertionError so the test fails at once
     * rather than waiting on it.
     */
    private static boolean readDetail(DetailsActivity details) {
        try {
            java.lang.reflect.Field field = DetailsActivity.class.getDeclaredField("mGetDetailResponse");
            field.setAccessible(true);
            return field.get(details) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Searches depth first through nested child fragment managers; the first HotFragment with a
     * view gives its rv_content, and only added fragments are searched into.
     */
    private static RecyclerView hotList(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof HotFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_content);
            }
            RecyclerView found = f.isAdded() ? hotList(f.getChildFragmentManager()) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Idles first so the transaction that shows the dialog has run before it is looked up by its
     * tag and asserted showing.
     */
    private static CommentDialog commentDialog(DetailsActivity details) {
        shadowOf(Looper.getMainLooper()).idle();
        CommentDialog dialog = (CommentDialog) details.getSupportFragmentManager().findFragmentByTag("mCommentDialog");
        assertTrue(dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing());
        // The dialog brings up the keyboard 200 ms after it shows; a user types after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return dialog;
    }

    /** Calls the page's bridge object the way a page's script does: on a thread of its own. */
    private static void bridge(WebView web, String info) throws Exception {
        // setAccessible lets the reflective call go through even when the bridge object's class is
        // not public.
        Object union = shadowOf(web).getJavascriptInterface("union");
        Method method = union.getClass().getMethod("callBackClient", String.class);
        method.setAccessible(true);
        // The thread cannot throw checked exceptions out of its lambda, so any failure is kept in
        // the array and rethrown on the test thread after join.
        Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                method.invoke(union, info);
            } catch (Throwable e) {
                failure[0] = e;
            }
        }, "JavaBridge");
        thread.start();
        thread.join();
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
        // The bridge thread may post work to the main looper; idling runs it before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The comment row (a child of the list) that shows the text. */
    private static View rowOf(View list, String text) {
        // Climbs from the view showing the text to the direct child of the list, which is the
        // comment row to tap.
        View view = findText(list, text);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static String text(DetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    /**
     * Goes through Number because the parsed values are doubles; intValue drops the fraction so
     * the text matches the bar.
     */
    private static String count(Map<?, ?> detail, String key) {
        return String.valueOf(((Number) detail.get(key)).intValue());
    }
    /**
     * Logs in through the API with the fixed test password and returns only the token; the app's
     * own login state is left as it was.
     */
    private static String token(String mobile) {
        Map<?, ?> login = data(post("api/users/loginByPassword", "{\"mobile\":\"" + mobile + "\",\"password\":\"abc12345\"}"));
        return (String) login.get("token");
    }
}
