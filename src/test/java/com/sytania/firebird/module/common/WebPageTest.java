/*
 * Drives the web page screen through its script bridge the way page script would. Helpers open the
 * page from a row of the main screen's fourth tab and find its WebView by type. They call the
 * interface registered as "union" with action JSON, then read back the last script the app
 * evaluated. Each test sends such calls on one page and checks what the app did: script answers,
 * toasts, a media-scanner broadcast, started screens, finishing pages and a sticky event. A
 * MediaStore shadow lets the picture save decode its file on the host.
 */
package com.sytania.firebird.module.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sytania.firebird.AppTestBase;
import com.sytania.firebird.R;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.event.RefreshActivityEvent;
import com.sytania.firebird.module.login.bean.UserLoginInfoBean;
import com.sytania.firebird.module.main.MainActivity;
import com.sytania.firebird.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page and its bridge, and payment from a page. */
public class WebPageTest extends AppTestBase {

    /**
     * Taps the child at index 3 of the tab strip, so that rows such as layout_scan,
     * layout_my_activity and layout_my_order can be found and clicked afterwards.
     */
    static MainActivity mineTab() {
        MainActivity main = startMain(true);
        click(((ViewGroup) main.findViewById(R.id.sliding_tabs)).getChildAt(3));
        return main;
    }

    /** Mine tab → the given row, which opens the web page. */
    static PureWebActivity openFromMine(MainActivity main, int row) {
        click(main.findViewById(row));
        return follow(main, PureWebActivity.class);
    }

    /**
     * The WebView is looked up by type under the container, not by id. ScanTest also uses this
     * helper to read the URL that a scanned code loaded.
     */
    static WebView webView(Activity page) {
        return find(page.findViewById(R.id.container), WebView.class);
    }

    /** What the page's script does: window.union.callBackClient(json), on the given thread. */
    static void pageCalls(Activity page, String json, boolean bridgeThread) {
        // window.union in page script resolves to the object registered under this name. If none
        // is registered, the getClass call below throws a NullPointerException, which the catch
        // does not turn into an AssertionError.
        Object union = shadowOf(webView(page)).getJavascriptInterface("union");
        Runnable call = () -> {
            try {
                // getMethod sees only public methods. setAccessible lets invoke succeed even when
                // the declaring class itself is not public.
                Method method = union.getClass().getMethod("callBackClient", String.class);
                method.setAccessible(true);
                method.invoke(union, json);
            } catch (ReflectiveOperationException e) {
                // An exception thrown inside callBackClient arrives as InvocationTargetException,
                // a ReflectiveOperationException, so it is rethrown here as an AssertionError as
                // well.
                throw new AssertionError(e);
            }
        };
        if (bridgeThread) {
            // The call runs on a separate thread named JavaBridge, as WebView interface calls do,
            // so anything the bridge does to views must be posted to the main thread. join makes
            // the call finish before the looper is idled.
            Thread thread = new Thread(call, "JavaBridge");
            thread.start();
            try {
                thread.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } else {
            call.run();
        }
        // Runs what the call posted to the main looper, such as evaluated script, toasts and
        // activity starts. Work that waits on a server reply may come later, so the tests still
        // poll with waitUntil or waitToast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String lastJs(Activity page) {
        // Only the most recent script is kept, so each check has to follow the bridge call that
        // produced it. Before any script has run, this is null.
        return shadowOf(webView(page)).getLastEvaluatedJavascript();
    }
    /**
     * The host's image decoder: Robolectric's legacy graphics can't decode a picture file through ImageDecoder (and
     * native graphics has no Linux Arm build), so the gallery insert reads the file with BitmapFactory instead.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class HostImageDecoding {
        @Implementation
        protected static String insertImage(ContentResolver cr, String imagePath, String name, String description)
                throws FileNotFoundException {
            // decodeFile returns null for a missing or undecodable file. Throwing
            // FileNotFoundException matches the overridden method's declared exception, so the
            // caller's failure path still runs.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            if (bitmap == null) {
                throw new FileNotFoundException(imagePath);
            }
            // Delegates to the Bitmap overload, which this shadow does not replace, so only the
            // decoding of the file differs from the real call.
            return MediaStore.Images.Media.insertImage(cr, bitmap, name, description);
        }
    }

    @Test
    @Config(shadows = HostImageDecoding.class)
    public void pageBridgeActions() {
        // A new user of its own, so signing in on the page changes only this user's points.
        String phone = "13711000911";
        UserLoginInfoBean user = newUser(phone);

        MainActivity main = mineTab();
        TextView points = main.findViewById(R.id.tv_pt);
        // A fresh user starts at "0". Waiting for it here means the later "10" can only come from
        // the sign-in made below.
        waitUntil("the points", () -> "0".equals(points.getText().toString()));
        PureWebActivity page = openFromMine(main, R.id.layout_my_activity);
        assertEquals("https://h5.app.example/finance-h5/myActivityList", shadowOf(webView(page)).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.ntb).getVisibility());

        pageCalls(page, "{\"action\":\"getUserMsgWithCallback\"}", true);
        // The expected answer is the JSON of uid and token, escaped once more as a script string
        // literal inside getUserMsgAndroid(...).
        assertEquals("getUserMsgAndroid(\"{\\\"uid\\\":\\\"" + user.getUid() + "\\\",\\\"token\\\":\\\""
                + user.getToken() + "\\\"}\")", lastJs(page));

        // The page signs the user in, then tells the app, which shows the new points.
        assertEquals(200.0, postAs(user.getToken(), "api/sigin/gainNewAward", "{}").get("code"));
        // The bridge call carries no points, so the app has to fetch them again for the shown
        // value to move from "0" to "10".
        pageCalls(page, "{\"action\":\"signSuccessWithCallback\"}", true);
        waitUntil("the new points", () -> "10".equals(points.getText().toString()));

        // The picture exists on the test server. The logged-out test asks for none.png to reach
        // the failure toast.
        pageCalls(page, "{\"action\":\"savePictureWithCallback\",\"params\":{\"url\":\"" + server().baseUrl()
                + "files/picture.png\"}}", true);
        waitToast("图片保存成功");
        // The saved file is found through the media-scanner broadcast sent for it. It must sit in
        // a folder named fb and must not be empty.
        Intent scanned = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
        File saved = new File(scanned.getData().getPath());
        assertTrue(saved.getParentFile().getName().equals("fb") && saved.length() > 0);

        // Only the started intent is checked; the scanner screen is not built here.
        pageCalls(page, "{\"action\":\"scanWithCallback\"}", true);
        Intent scan = shadowOf(page).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());

        pageCalls(page, "{\"action\":\"openNewPageWithCallback\",\"params\":{\"pathname\":\"activityDetails?id=3\"}}",
                true);
        PureWebActivity detail = follow(page, PureWebActivity.class);
        assertEquals("https://h5.app.example/finance-h5/activityDetails?id=3",
                shadowOf(webView(detail)).getLastLoadedUrl());
        // This pathname shows the title bar with "活动". The logged-out test shows that "orderList"
        // opens without one.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ntb).getVisibility());
        assertEquals("活动", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // The left image in the title bar finishes the detail page.
        click(detail.findViewById(R.id.image_left));
        assertTrue(detail.isFinishing());

        pageCalls(page, "{\"action\":\"closeCurrentPageWithCallback\"}", true);
        assertTrue(page.isFinishing());
        // The close leaves a sticky RefreshActivityEvent. removeStickyEvent returns it, so
        // non-null proves it was posted, and it also clears the event for the tests that run
        // later.
        assertNotNull(EventBus.getDefault().removeStickyEvent(RefreshActivityEvent.class));
    }

    @Test
    public void pageBranchesLoggedOutAndFailures() {
        // Logged out, the user's page gets "null" and an empty token.
        PureWebActivity page = openFromMine(mineTab(), R.id.tv_user_agree);
        // The user agreement row opens a page titled "用户协议" in its title bar.
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        pageCalls(page, "{\"action\":\"getUserMsgWithCallback\"}", true);
        assertEquals("getUserMsgAndroid(\"{\\\"uid\\\":\\\"null\\\",\\\"token\\\":\\\"\\\"}\")", lastJs(page));

        pageCalls(page, "{\"action\":\"savePictureWithCallback\",\"params\":{\"url\":\"" + server().baseUrl()
                + "files/none.png\"}}", true);
        waitToast("图片保存失败");

        // Any other page opens without a title bar.
        pageCalls(page, "{\"action\":\"openNewPageWithCallback\",\"params\":{\"pathname\":\"orderList\"}}", true);
        PureWebActivity other = follow(page, PureWebActivity.class);
        assertEquals(View.GONE, other.findViewById(R.id.ntb).getVisibility());

        // Paying while logged out: the server's message, and the loading dialog is gone.
        pageCalls(page, "{\"action\":\"payWithCallback\",\"params\":{\"orderId\":\"order-out\",\"payment\":1}}", true);
        waitToast("请先登录");
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        // The hardware back key closes the page.
        other.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(other.isFinishing());
    }

    /** A page of another site, reached from the app's page, gets no user: the bridge answers it as logged out. */
    @Test
    public void otherSiteGetsNoUser() {
        logIn("13800000001", "abc12345");
        PureWebActivity page = openFromMine(mineTab(), R.id.layout_my_order);
        // After this load the WebView's URL is on another host. The bridge then answers as logged
        // out, although a user is signed in.
        webView(page).loadUrl("https://elsewhere.example/page");
        pageCalls(page, "{\"action\":\"getUserMsgWithCallback\"}", true);
        assertEquals("getUserMsgAndroid(\"{\\\"uid\\\":\\\"null\\\",\\\"token\\\":\\\"\\\"}\")", lastJs(page));
    }

    @Test
    public void payFromPageAnswersUnpaid() {
        logIn("13800000001", "abc12345");
        PureWebActivity page = openFromMine(mineTab(), R.id.layout_my_order);

        // Alipay: the bridge thread asks, the order comes from the server, the stand-in answers unpaid.
        pageCalls(page, "{\"action\":\"payWithCallback\",\"params\":{\"orderId\":\"order-A1\",\"payment\":1}}", true);
        // The answer follows a server round trip, so the test polls for it. String.valueOf turns a
        // null last script into "null" so that startsWith does not throw.
        waitUntil("the pay result", () -> String.valueOf(lastJs(page)).startsWith("payResult"));
        assertEquals("payResult(\"{\\\"code\\\":-100}\")", lastJs(page));

        // WeChat: the pay screen answers the page through onActivityResult.
        while (shadowOf(page).getNextStartedActivityForResult() != null) {
            // forget the screens started before
        }
        pageCalls(page, "{\"action\":\"payWithCallback\",\"params\":{\"orderId\":\"order-W1\",\"payment\":0}}", true);
        // peek leaves the entry in place for the get on the next line.
        waitUntil("the WeChat pay screen", () -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(WXPayEntryActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("1", started.intent.getStringExtra("extData"));
        assertNotNull(started.intent.getSerializableExtra("payInfo"));
        // The pay screen is built from the same intent. receiveResult hands its result code and
        // intent to the page's onActivityResult, which answers the page with code -2.
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, started.intent).setup().get();
        shadowOf(page).receiveResult(started.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals("payResult(\"{\\\"code\\\":-2}\")", lastJs(page));

        // The same order again is still unpaid on the server; an empty order number is refused.
        assertEquals(200.0, postAs(ConfigInfoManager.getInstance().getLoginUserInfo().getToken(),
                "client/activity/payOrder", "{\"ordersId\":\"order-A1\",\"payType\":1,\"uid\":\"1001\"}").get("code"));
        // An empty order number gives the "订单号不能为空" toast, and the page stays open.
        pageCalls(page, "{\"action\":\"payWithCallback\",\"params\":{\"orderId\":\"\",\"payment\":1}}", true);
        waitToast("订单号不能为空");
        assertFalse(page.isFinishing());
    }
}
