/*
 * Drives the login module through its screens under Robolectric. Each test opens a screen from the
 * main activity or builds one, types into fields and taps views, then runs the main looper until a
 * condition holds. It then checks toasts, the next started activity, the user saved in
 * ConfigInfoManager and answers posted to the server's API. The server keeps accounts between
 * tests, so each test that makes an account uses a phone number no other test here uses. The
 * WeChat and QQ bindings made here are taken back at the end of their tests.
 */
package com.sytania.firebird.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.sytania.firebird.AppTestBase;
import com.sytania.firebird.R;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.module.common.PureWebActivity;
import com.sytania.firebird.module.login.bean.UserLoginInfoBean;
import com.sytania.firebird.module.login.fragment.LoginPwdFragment;
import com.sytania.firebird.module.login.fragment.LoginVerifyFragment;
import com.sytania.firebird.module.login.fragment.ResetPasswordFragment;
import com.sytania.firebird.module.main.MainActivity;
import com.sytania.firebird.module.mine.MineInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login and account, from the app's start against the stand-in server. */
public class LoginTest extends AppTestBase {

    // ------------------------------------------------------------------------------ main paths

    /** A new phone logs in by SMS code, which makes the account; its first launch shows the welcome page. */
    @Test
    public void codeLoginWithNewPhoneMakesAccountAndShowsWelcome() {
        // A phone number used by no other test, since the first code login for it creates the
        // account on the server.
        String phone = "13911070001";
        LoginActivity login = openLogin();
        View page = page(login, LoginVerifyFragment.class);
        String code = getCode(page, phone);
        TextView getCode = page.findViewById(R.id.tv_operation);
        // While counting down, the get-code label holds only seconds followed by "s", for example
        // "59s"; the label text is the failure message, so a failure shows what it held.
        assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("\\d+s"));
        // Advances the main looper's clock by 61 seconds without real waiting; the next assertion
        // checks that the label has gone back to its re-fetch text by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", getCode.getText().toString());
        type(page, R.id.et_verify_num, code);
        click(page.findViewById(R.id.tv_sure));
        // Submitting the code needs a server round trip, so the looper runs until the activity
        // finishes instead of checking at once.
        waitUntil("the login screen closes", login::isFinishing);

        // A new account is sent to WelcomeActivity, whereas an existing one goes straight to
        // MainActivity, as codeLoginChecksAndErrors shows.
        WelcomeActivity welcome = follow(login, WelcomeActivity.class);
        assertTrue(texts(welcome.getWindow().getDecorView()).contains("欢迎加入"));
        UserLoginInfoBean saved = ConfigInfoManager.getInstance().getLoginUserInfo();
        assertFalse(saved.getUid().isEmpty());
        assertFalse("the welcome page clears the first-launch flag", saved.isFirst());
        // Skipping leaves the welcome page for MainActivity and finishes the welcome activity.
        click(welcome.findViewById(R.id.tv_skip));
        follow(welcome, MainActivity.class);
        assertTrue(welcome.isFinishing());
        // the account exists on the server now (made by the code login, so without a password)
        assertEquals("该账号未设置密码，请使用验证码登录", post("api/users/loginByPassword",
                "{\"mobile\":\"" + phone + "\",\"password\":\"abc12345\"}").get("message"));
    }

    /** Phone and password log the seed user in; the main screen's mine tab shows that user. */
    @Test
    public void passwordLoginOpensMainAsThatUser() {
        // The seed account 13800000001, whose uid is expected to be "1001" below.
        LoginActivity login = openLogin();
        // The login screen opens on the code page, so its switch control must be tapped to reach
        // the password page.
        click(page(login, LoginVerifyFragment.class).findViewById(R.id.tv_change_type));
        View page = page(login, LoginPwdFragment.class);
        type(page, R.id.et_phone, "13800000001");
        type(page, R.id.et_password, "abc12345");
        click(page.findViewById(R.id.tv_sure));
        waitUntil("the login screen closes", login::isFinishing);
        MainActivity main = follow(login, MainActivity.class);
        assertEquals("1001", ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
        // The header text is polled until it holds the user's display name, not checked right
        // after the main screen starts.
        waitUntil("the mine header shows the user", () -> texts(main.findViewById(R.id.rlTitle)).contains("火鸟读者"));
    }

    /** The fire-feather tab (logged out) opens the login screen; its two pages switch both ways. */
    @Test
    public void changeTypeSwitchesBetweenTheLoginPages() {
        MainActivity main = startMain(true);
        // Child 1 of the tab strip is the second tab; tapping it while logged out must lead to
        // LoginActivity.
        click(((ViewGroup) main.findViewById(R.id.sliding_tabs)).getChildAt(1));
        LoginActivity login = follow(main, LoginActivity.class);
        ViewPager pager = login.findViewById(R.id.view_pager);
        // Pager page 0 is the code page and page 1 the password page; each page's own switch
        // control moves to the other one.
        assertEquals(0, pager.getCurrentItem());
        click(page(login, LoginVerifyFragment.class).findViewById(R.id.tv_change_type));
        assertEquals(1, pager.getCurrentItem());
        click(page(login, LoginPwdFragment.class).findViewById(R.id.tv_change_type));
        assertEquals(0, pager.getCurrentItem());
    }

    /** An unknown Weibo identity goes to phone binding; a WeChat identity bound in the profile logs its account in. */
    @Test
    public void socialLoginKnownIdentityLogsInUnknownGoesToBinding() {
        UserLoginInfoBean me = newUser("13911070010");
        // Once the profile shows the new user's phone, tapping the WeChat row binds an identity to
        // this account, confirmed by the state label.
        MineInfoActivity profile = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        TextView phone = profile.findViewById(R.id.tv_bind_phone);
        waitUntil("the profile", () -> "13911070010".equals(phone.getText().toString()));
        TextView wechat = profile.findViewById(R.id.tv_wechat_state);
        click(profile.findViewById(R.id.layout_wechat_state));
        waitUntil("the bound WeChat", () -> "已绑定".equals(wechat.getText().toString()));
        // Replaces the saved user with null so the login screen below is reached logged out and
        // the later sign-in must find the account through the bound identity.
        ConfigInfoManager.getInstance().saveLoginUserInfo(null);
        LoginActivity login = openLogin();
        click(page(login, LoginVerifyFragment.class).findViewById(R.id.iv_weibo));
        waitStarted(login, BindPhoneActivity.class);
        // getNextStartedActivity takes the intent off the queue that waitStarted only peeked at.
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("sina-standin-uid", bind.getStringExtra("id"));
        // Social type 3 is what the Weibo button sends; the QQ button sends 2, as
        // socialSignInAfterTheScreenIsRecreated checks.
        assertEquals(3, bind.getIntExtra("socialType", -1));
        // An unknown identity leaves the login screen open under the binding screen, so it can be
        // used again below.
        assertFalse(login.isFinishing());

        // The WeChat button used next sits on the password page, so the pages are switched first.
        click(page(login, LoginVerifyFragment.class).findViewById(R.id.tv_change_type));
        click(page(login, LoginPwdFragment.class).findViewById(R.id.iv_wechat));
        waitUntil("the login screen closes", login::isFinishing);
        follow(login, MainActivity.class);
        UserLoginInfoBean saved = ConfigInfoManager.getInstance().getLoginUserInfo();
        assertEquals(me.getUid(), saved.getUid());
        // Platform 1 matches the WeChat binding made through the profile above.
        unbind(saved, 1);
    }

    /** Takes the sign-in identity of the platform (1 WeChat, 2 QQ) back from the account, for the next test's device. */
    private static void unbind(UserLoginInfoBean user, int platform) {
        // Posts with the user's token a body such as {"type":2,"uid":"<uid>"} for platform 2.
        data(postAs(user.getToken(), "api/users/notbindUser", "{\"type\":" + platform + ",\"uid\":\"" + user.getUid() + "\"}"));
    }

    /** After a QQ sign-in with an unknown identity, binding a new phone makes the account and logs it in. */
    @Test
    public void bindPhoneAfterQqSignInMakesAccount() {
        // A fresh phone, so binding creates the account and leads to WelcomeActivity.
        String phone = "13911070005";
        LoginActivity login = openLogin();
        click(page(login, LoginVerifyFragment.class).findViewById(R.id.iv_qq));
        // The QQ sign-in answers asynchronously, so the test waits until BindPhoneActivity is
        // queued before following it.
        waitStarted(login, BindPhoneActivity.class);
        BindPhoneActivity bind = follow(login, BindPhoneActivity.class);
        View screen = bind.getWindow().getDecorView();
        assertTrue(texts(screen).containsAll(Arrays.asList("绑定手机号", "将会为你推送更多精彩内容", "登录")));
        // The binding screen uses the same phone, code and button ids as the code login page, so
        // getCode and type work on it unchanged.
        type(screen, R.id.et_verify_num, getCode(screen, phone));
        click(screen.findViewById(R.id.tv_sure));
        waitUntil("the binding screen closes", bind::isFinishing);
        follow(bind, WelcomeActivity.class);
        UserLoginInfoBean saved = ConfigInfoManager.getInstance().getLoginUserInfo();
        assertEquals(phone, saved.getMobile());
        // the QQ identity now logs that account in
        Map<?, ?> again = post("api/users/qq/loginForApp", "{\"accessToken\":\"t\",\"id\":\"qq-standin-uid\",\"type\":\"1\"}");
        // The answer's data map must carry the uid of the account that binding just created.
        assertEquals(saved.getUid(), ((Map<?, ?>) again.get("data")).get("uid"));
        // Platform 2 is the QQ identity bound here.
        unbind(saved, 2);
    }

    /** Forgot password: SMS code for the phone, then a new password twice; it logs in afterwards. */
    @Test
    public void forgotPasswordSetsNewPassword() {
        // register makes the account first; resetting for an unregistered phone gets a server
        // error instead, as resetPasswordRulesAndErrors shows.
        String phone = "13911070006";
        register(phone);
        LoginActivity login = openLogin();
        click(page(login, LoginVerifyFragment.class).findViewById(R.id.tv_change_type));
        // On the password page the operation control opens password recovery rather than
        // requesting a code.
        click(page(login, LoginPwdFragment.class).findViewById(R.id.tv_operation));
        FindPasswordActivity find = follow(login, FindPasswordActivity.class);
        View screen = find.getWindow().getDecorView();
        assertTrue(texts(screen).containsAll(Arrays.asList("找回密码", "验证注册手机号，为你找回密码", "下一步")));
        type(screen, R.id.et_verify_num, getCode(screen, phone));
        click(screen.findViewById(R.id.tv_sure));
        // The reset page is a fragment added only after the code check succeeds, so resetPage
        // waits for it and its view.
        View reset = resetPage(find);
        type(reset, R.id.et_password, "newpass123");
        type(reset, R.id.et_re_password, "newpass123");
        click(reset.findViewById(R.id.tv_sure));
        waitUntil("the reset answer", () -> "密码修改成功".equals(lastToast()));
        // assertEquals(Object, Object) is chosen here, so the parsed code must be a Double equal
        // to 200.0; a successful login with the new password proves the change reached the server.
        assertEquals(200.0, post("api/users/loginByPassword",
                "{\"mobile\":\"" + phone + "\",\"password\":\"newpass123\"}").get("code"));
    }

    /** The agreement and the privacy policy open in the web page with their titles. */
    @Test
    public void licenceAndPrivacyOpenInWebPage() {
        // Both links sit on the code page; the same page view is reused for the second tap after
        // the first web page opens.
        LoginActivity login = openLogin();
        View page = page(login, LoginVerifyFragment.class);
        click(page.findViewById(R.id.tv_licence));
        PureWebActivity web = follow(login, PureWebActivity.class);
        assertTrue(texts(web.findViewById(R.id.ntb)).contains("用户协议"));
        // The web page loads a local asset file; find locates its WebView inside the decor view.
        assertEquals("file:///android_asset/fb_licence.html", shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        // The login activity is still alive under the first web page, so its privacy link can be
        // tapped and followed again.
        click(page.findViewById(R.id.tv_privacy));
        web = follow(login, PureWebActivity.class);
        assertTrue(texts(web.findViewById(R.id.ntb)).contains("隐私政策"));
        assertEquals("file:///android_asset/fb_privacy.html", shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    // -------------------------------------------------------------------- rules, branches, errors

    /** Code login: input checks, no countdown without a valid phone, a wrong code; an existing account skips welcome. */
    @Test
    public void codeLoginChecksAndErrors() {
        // Ends with the existing account 13800000003, so a correct code leads to MainActivity with
        // uid 1003 and no welcome page.
        LoginActivity login = openLogin();
        View page = page(login, LoginVerifyFragment.class);
        TextView getCode = page.findViewById(R.id.tv_operation);
        // With both fields empty, submit and get-code both ask for the phone first.
        click(page.findViewById(R.id.tv_sure));
        assertEquals("请输入手机号", lastToast());
        click(getCode);
        assertEquals("请输入手机号", lastToast());
        // Ten digits, one short of a mobile number, so the format check fails.
        type(page, R.id.et_phone, "1380000000");
        click(getCode);
        assertEquals("请输入正确的手机号", lastToast());
        // The label keeps its idle text, so no countdown started for a rejected phone.
        assertEquals("获取验证码", getCode.getText().toString());
        // The phone check comes before any code check, so submit still rejects the phone even with
        // a code present.
        type(page, R.id.et_verify_num, "123456");
        click(page.findViewById(R.id.tv_sure));
        assertEquals("请输入正确的手机号", lastToast());
        type(page, R.id.et_verify_num, "");
        // type sets the text directly, which fires the fields' text listeners; emptying the code
        // field must turn submit off.
        assertFalse("submit is off while a field is empty", page.findViewById(R.id.tv_sure).isEnabled());

        String code = getCode(page, "13800000003");
        // wrong changes only the last digit, so the code keeps its length and fails only the
        // server's check.
        type(page, R.id.et_verify_num, wrong(code));
        click(page.findViewById(R.id.tv_sure));
        waitUntil("the wrong-code answer", () -> "验证码错误".equals(lastToast()));
        // A wrong code keeps the login screen open so the correct code can be tried next.
        assertFalse(login.isFinishing());
        type(page, R.id.et_verify_num, code);
        click(page.findViewById(R.id.tv_sure));
        waitUntil("the login screen closes", login::isFinishing);
        follow(login, MainActivity.class);
        assertEquals("1003", ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
    }

    /** Password login: input checks, code 900 for an unknown phone, the server's message for a wrong password. */
    @Test
    public void passwordLoginChecksAndErrors() {
        LoginActivity login = openLogin();
        click(page(login, LoginVerifyFragment.class).findViewById(R.id.tv_change_type));
        View page = page(login, LoginPwdFragment.class);
        click(page.findViewById(R.id.tv_sure));
        assertEquals("请输入手机号", lastToast());
        // Eleven digits but starting with 2, so the format check rejects it before any request.
        type(page, R.id.et_phone, "23800000001");
        type(page, R.id.et_password, "abc12345");
        click(page.findViewById(R.id.tv_sure));
        assertEquals("请输入正确的手机号", lastToast());
        // The password field still holds "abc12345", so only the phone changes between these
        // attempts.
        type(page, R.id.et_phone, "13911070009");
        click(page.findViewById(R.id.tv_sure));
        waitUntil("the unknown-account answer", () -> "您的账号不存在，请使用验证码登录".equals(lastToast()));
        type(page, R.id.et_phone, "13800000001");
        // Right phone, wrong password: the server's message is shown and no user may be saved.
        type(page, R.id.et_password, "abc99999");
        click(page.findViewById(R.id.tv_sure));
        waitUntil("the wrong-password answer", () -> "密码错误".equals(lastToast()));
        assertFalse(login.isFinishing());
        // Either a null or an empty uid counts as logged out.
        assertTrue(ConfigInfoManager.getInstance().getLoginUserInfo().getUid() == null
                || ConfigInfoManager.getInstance().getLoginUserInfo().getUid().isEmpty());
    }

    /** Phone binding: input checks and a wrong code; an existing phone is bound and logs in without welcome. */
    @Test
    public void bindPhoneChecksAndExistingPhone() {
        LoginActivity login = openLogin();
        // An unknown Weibo identity opens the binding screen used by the rest of this test.
        click(page(login, LoginVerifyFragment.class).findViewById(R.id.iv_weibo));
        waitStarted(login, BindPhoneActivity.class);
        BindPhoneActivity bind = follow(login, BindPhoneActivity.class);
        View screen = bind.getWindow().getDecorView();
        // The get-code control on the binding screen checks for an empty phone first, as on the
        // login page.
        click(screen.findViewById(R.id.tv_operation));
        assertEquals("请输入手机号", lastToast());
        // Starts with 12, which the format check rejects even with a code filled in.
        type(screen, R.id.et_phone, "12800000000");
        type(screen, R.id.et_verify_num, "123456");
        click(screen.findViewById(R.id.tv_sure));
        assertEquals("请输入正确的手机号", lastToast());
        String phone = "13911070007";
        // register makes this an existing account, so binding it logs in and goes straight to
        // MainActivity.
        register(phone);
        String code = getCode(screen, phone);
        type(screen, R.id.et_verify_num, wrong(code));
        click(screen.findViewById(R.id.tv_sure));
        waitUntil("the wrong-code answer", () -> "验证码错误".equals(lastToast()));
        assertFalse(bind.isFinishing());
        type(screen, R.id.et_verify_num, code);
        click(screen.findViewById(R.id.tv_sure));
        waitUntil("the binding screen closes", bind::isFinishing);
        follow(bind, MainActivity.class);
        assertEquals(phone, ConfigInfoManager.getInstance().getLoginUserInfo().getMobile());
    }

    /** Reset: a wrong code stays on step 1; step 2 applies the password rules in order; an unknown phone gets the server's message. */
    @Test
    public void resetPasswordRulesAndErrors() {
        // A phone never registered, so the last step gets the server's unregistered-phone message.
        String phone = "13911070008";
        FindPasswordActivity find = openFindPassword();
        View screen = find.getWindow().getDecorView();
        String code = getCode(screen, phone);
        type(screen, R.id.et_verify_num, wrong(code));
        click(screen.findViewById(R.id.tv_sure));
        waitUntil("the wrong-code answer", () -> "验证码错误".equals(lastToast()));
        // No ResetPasswordFragment is added after a wrong code, which is how staying on step 1 is
        // detected.
        assertNull(fragment(find, ResetPasswordFragment.class));
        type(screen, R.id.et_verify_num, code);
        click(screen.findViewById(R.id.tv_sure));
        View reset = resetPage(find);
        // With both fields empty, the first rule asks for a password.
        click(reset.findViewById(R.id.tv_sure));
        assertEquals("请输入密码", lastToast());
        // Each row is password, repeat and expected toast, in rule order: digits only, letters
        // only, a special character, then a mismatch of two otherwise valid passwords.
        String[][] cases = {
                {"12345678", "12345678", "请输入8-16位的密码，需包含数字及字母"},
                {"abcdefgh", "abcdefgh", "请输入8-16位的密码，需包含数字及字母"},
                {"abc1234!", "abc1234!", "密码不能包含特殊字符"},
                {"abc12345", "abc12346", "两次输入的密码不一致，请确认"}};
        for (String[] c : cases) {
            type(reset, R.id.et_password, c[0]);
            type(reset, R.id.et_re_password, c[1]);
            click(reset.findViewById(R.id.tv_sure));
            // The message names the row, e.g. "abc1234!/abc1234!", so a failure shows which case
            // broke.
            assertEquals(c[0] + "/" + c[1], c[2], lastToast());
        }
        // The loop leaves "abc12345" in the password field and "abc12346" in the repeat; fixing
        // the repeat makes both valid and equal, so the request reaches the server.
        type(reset, R.id.et_re_password, "abc12345");
        click(reset.findViewById(R.id.tv_sure));
        waitUntil("the answer for a phone without account", () -> "该手机号未注册".equals(lastToast()));
    }

    /** A screen recreated on the password page (e.g. turned) hands a QQ sign-in's answer to that page. */
    @Test
    public void socialSignInAfterTheScreenIsRecreated() {
        // The controller is kept so the same activity can be recreated; setup drives it through
        // its lifecycle to resumed.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        click(page(controller.get(), LoginVerifyFragment.class).findViewById(R.id.tv_change_type));
        // recreate builds a new instance from saved state; the test must use that instance, which
        // has to come back on the password page.
        LoginActivity login = controller.recreate().get();
        click(page(login, LoginPwdFragment.class).findViewById(R.id.iv_qq));
        waitStarted(login, BindPhoneActivity.class);
        assertEquals(2, shadowOf(login).getNextStartedActivity().getIntExtra("socialType", -1));
    }

    // ---------------------------------------------------------------------------------- helpers

    /** From the app's start, logged out: the mine tab's header opens the login screen. */
    private static LoginActivity openLogin() {
        // Child 3 is the fourth tab, whose header opens the login screen while logged out.
        MainActivity main = startMain(true);
        click(((ViewGroup) main.findViewById(R.id.sliding_tabs)).getChildAt(3));
        click(main.findViewById(R.id.rlTitle));
        return follow(main, LoginActivity.class);
    }

    /**
     * Reaches password recovery the same way forgotPasswordSetsNewPassword does, for tests that
     * start there.
     */
    private static FindPasswordActivity openFindPassword() {
        LoginActivity login = openLogin();
        click(page(login, LoginVerifyFragment.class).findViewById(R.id.tv_change_type));
        click(page(login, LoginPwdFragment.class).findViewById(R.id.tv_operation));
        return follow(login, FindPasswordActivity.class);
    }

    /**
     * Waits until the fragment exists and has a view, then returns that view; getView is null
     * until the fragment has created it.
     */
    private static View resetPage(FindPasswordActivity find) {
        waitUntil("the reset page", () -> fragment(find, ResetPasswordFragment.class) != null
                && fragment(find, ResetPasswordFragment.class).getView() != null);
        return fragment(find, ResetPasswordFragment.class).getView();
    }

    /** Runs the main looper until the activity has started one of the given type. */
    private static void waitStarted(Activity from, Class<?> type) {
        // peekNextStartedActivity leaves the intent queued, so a later follow or
        // getNextStartedActivity still finds it; the null checks cover an empty queue and an
        // intent without a component.
        waitUntil(type.getSimpleName() + " started", () -> shadowOf(from).peekNextStartedActivity() != null
                && shadowOf(from).peekNextStartedActivity().getComponent() != null
                && type.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
    }

    /** Types the phone, taps "get code", waits for the sent toast and reads the SMS. */
    private static String getCode(View screen, String phone) {
        type(screen, R.id.et_phone, phone);
        click(screen.findViewById(R.id.tv_operation));
        // Only after the sent toast is the code read from the server for that phone.
        waitUntil("the code is sent", () -> "验证码已发送".equals(lastToast()));
        return server().smsCode(phone);
    }
    /**
     * Returns the code with its sixth character moved to the next digit, wrapping 9 to 0: "123459"
     * gives "123450", "480712" gives "480713". Index 5 must hold a digit, and anything after it is
     * dropped.
     */
    private static String wrong(String code) {
        return code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
    }

    /**
     * The view at that id must be an EditText, or the cast fails.
     */
    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Returns the first fragment in the activity's support fragment manager that is an instance of
     * the type, subclasses included, or null when there is none.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Fails with "no <name>" if the fragment is absent or has no view yet, so callers get a
     * non-null view.
     */
    private static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        Fragment fragment = fragment(activity, type);
        assertTrue("no " + type.getSimpleName(), fragment != null && fragment.getView() != null);
        return fragment.getView();
    }
}
