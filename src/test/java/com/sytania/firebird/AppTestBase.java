package com.sytania.firebird;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sytania.firebird.api.ApiClient;
import com.sytania.firebird.api.service.ApiCommonService;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.config.PreferencesUtils;
import com.sytania.firebird.module.login.bean.UserLoginInfoBean;
import com.sytania.firebird.module.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in server, started once and set as the API's base URL before
 * the first request.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static StandInServer sServer;

    protected static synchronized StandInServer server() {
        if (sServer == null) {
            sServer = StandInServer.start(0);
            System.setProperty("firebird.baseUrl", sServer.baseUrl());
        }
        return sServer;
    }

    static {
        server();
    }

    /** Logs in as a user of the stand-in's seed, as the login screens leave it: the saved login info. */
    protected static UserLoginInfoBean logIn(String mobile, String password) {
        Map<?, ?> answer = post("api/users/loginByPassword", "{\"mobile\":\"" + mobile + "\",\"password\":\""
                + password + "\"}");
        assertEquals("login answer " + answer, 200.0, answer.get("code"));
        Gson gson = new Gson();
        UserLoginInfoBean bean = gson.fromJson(gson.toJson(answer.get("data")), UserLoginInfoBean.class);
        ConfigInfoManager.getInstance().saveLoginUserInfo(bean);
        return bean;
    }

    /** A request straight to the stand-in server, as another client would send it; answers the envelope. */
    protected static Map<?, ?> post(String path, String json) {
        return postAs(null, path, json);
    }

    /** A request to the stand-in server as the user of the token (null: nobody); answers the envelope. */
    protected static Map<?, ?> postAs(String token, String path, String json) {
        Request.Builder request = new Request.Builder().url(server().baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
        if (token != null) {
            request.header("token", token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new Gson().fromJson(response.body().string(), Map.class);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The data of a successful answer. */
    protected static Map<?, ?> data(Map<?, ?> answer) {
        assertEquals("answer " + answer, 200.0, answer.get("code"));
        return (Map<?, ?>) answer.get("data");
    }

    /** Makes an account for a new phone by SMS code, as another device would; answers its login info. */
    protected static UserLoginInfoBean register(String phone) {
        assertEquals(200.0, post("api/users/getSms", "{\"mobile\":\"" + phone + "\"}").get("code"));
        Map<?, ?> login = data(post("api/users/registerByMobile", "{\"mobile\":\"" + phone + "\",\"code\":\""
                + server().smsCode(phone) + "\"}"));
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(login), UserLoginInfoBean.class);
    }

    /** A new account for the phone, logged in on the device as the login screens leave it. */
    protected static UserLoginInfoBean newUser(String phone) {
        UserLoginInfoBean user = register(phone);
        ConfigInfoManager.getInstance().saveLoginUserInfo(user);
        return user;
    }

    /** The first view of the type in the tree (depth first), or null. */
    protected static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first text view below the view (shown or not) whose text is the given one, or null. */
    protected static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts the app from its launcher, with the privacy consent already given unless asked otherwise. */
    protected static MainActivity startMain(boolean agreed) {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "isAgree", agreed);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The activity that the given one started last, launched the way the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the view and lets the main looper run. */
    protected static void click(View view) {
        assertTrue("not clickable: " + view, view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest toast's text; ToastUtils shows it in a view of its own, so it is read from there. */
    protected static String lastToast() {
        Toast latest = ShadowToast.getLatestToast();
        if (latest == null || ShadowToast.getTextOfLatestToast() != null || latest.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> shown = texts(latest.getView());
        return shown.isEmpty() ? null : shown.get(0);
    }

    /** Waits for the toast; on a timeout says which toast was shown last. */
    protected static void waitToast(String text) {
        try {
            waitUntil("the toast " + text, () -> text.equals(lastToast()));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; last toast: " + lastToast());
        }
    }

    /**
     * Answers still on their way belong to this test's screens: they are let in before the next test starts, so they
     * can't reach the next test's app.
     */
    @After
    public void letAnswersArrive() throws InterruptedException, ReflectiveOperationException {
        long now = System.currentTimeMillis();
        long quietSince = now;
        long end = now + 3000;
        while (now < end && now - quietSince < 300) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
            now = System.currentTimeMillis();
        }
        // The test's screens are never destroyed, so they stay subscribed: the next test gets a new event bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        ApiClient.sApiCommonService = REAL_SERVICE;
    }

    private static final ApiCommonService REAL_SERVICE = ApiClient.sApiCommonService;

    /** The app's next call of that service method fails as a lost connection does; the others reach the server. */
    protected static void failNextCall(final String method) {
        ApiClient.sApiCommonService = (ApiCommonService) Proxy.newProxyInstance(ApiCommonService.class.getClassLoader(),
                new Class<?>[]{ApiCommonService.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method called, Object[] args) throws Throwable {
                        if (!called.getName().equals(method)) {
                            return called.invoke(REAL_SERVICE, args);
                        }
                        ApiClient.sApiCommonService = REAL_SERVICE;
                        return Observable.error(new ConnectException("no connection"));
                    }
                });
    }

    /** A refresh whose call of that service method fails as a lost connection does; returns once the failure shows. */
    protected static void failedRefresh(RefreshLayout refresh, String method) {
        failNextCall(method);
        assertTrue(refresh.autoRefresh());
        waitToast("网络连接失败，请检查网络");
    }

    /** A load-more whose call of that service method fails as a lost connection does, then a load-more again. */
    protected static void loadMoreAfterAFailedOne(RefreshLayout refresh, String method) {
        failNextCall(method);
        assertTrue(refresh.autoLoadMore());
        waitUntil("the failure", () -> !refresh.isLoading());
        assertTrue(refresh.autoLoadMore());
    }

    /** Runs the main looper until the condition holds, while the network answers arrive. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The texts of the shown text views below the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
