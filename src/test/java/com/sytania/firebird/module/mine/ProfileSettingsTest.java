/*
 * Robolectric tests of the profile screen that the mine tab's header opens. Each test logs in or
 * creates a user, opens the profile by clicking the header, and taps rows to bring up sub-page
 * fragments. It then checks both the UI and the user data read back from the server with userInfo.
 * The sub-pages replace one another inside the same MineInfoActivity, so page idles the main
 * looper before looking a fragment up. Outcomes are read from the last toast, and are waited for
 * whenever a request is involved.
 */
package com.sytania.firebird.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.sytania.firebird.R;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.module.login.LoginActivity;
import com.sytania.firebird.module.login.bean.UserLoginInfoBean;
import com.sytania.firebird.module.main.MainActivity;
import com.sytania.firebird.module.mine.fragment.ChangeNickFragment;
import com.sytania.firebird.module.mine.fragment.ChangePasswordFragment;
import com.sytania.firebird.module.mine.fragment.ChangePhoneFragment;
import com.sytania.firebird.module.mine.fragment.DescribeFragment;
import com.sytania.firebird.module.mine.fragment.MineInfoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile settings page, opened from the mine tab's header. */
public class ProfileSettingsTest extends MineTestSupport {

    /** The profile page as the mine tab opens it, once the user's data is shown. */
    private static MineInfoActivity openProfile() {
        return openProfile(openMineTab());
    }

    private static MineInfoActivity openProfile(MainActivity main) {
        click(mineView(main).findViewById(R.id.rlTitle));
        MineInfoActivity info = follow(main, MineInfoActivity.class);
        // A non-empty bound phone is taken as the sign that the user's data reached the page;
        // without this wait the other fields could still be blank when a test reads them.
        waitUntil("the profile data", () -> !text(info.findViewById(R.id.fl_container), R.id.tv_bind_phone).isEmpty());
        return info;
    }

    private static View page(MineInfoActivity info, Class<? extends android.support.v4.app.Fragment> type) {
        // Idling commits pending fragment transactions, so the fragment just requested is attached
        // and has a view before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(info, type).getView();
    }

    private static void type(View page, int id, String value) {
        ((EditText) page.findViewById(id)).setText(value);
    }

    /** Lets the fast-click guard's interval pass, as a user's next tap would. */
    private static void pause() {
        // Advancing the main looper's clock by two seconds; without it a repeated tap on the same
        // button is dropped and the awaited toast never changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void profileShowsTheUser() {
        logIn("13800000002", "abc12345");
        MineInfoActivity info = openProfile();
        View page = page(info, MineInfoFragment.class);
        assertEquals("个人信息", text(page, R.id.tv_title));
        assertEquals("财经观察", text(page, R.id.tv_nick));
        assertEquals("13800000002", text(page, R.id.tv_bind_phone));
        assertEquals("每天一篇宏观与区块链解读", text(page, R.id.tv_signature));
        assertEquals("已绑定", text(page, R.id.tv_wechat_state));
        assertEquals("未绑定", text(page, R.id.tv_qq_state));
        assertEquals("未绑定", text(page, R.id.tv_weibo_state));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_upgrade).getVisibility());
        // On the first page the left arrow finishes the whole activity.
        click(page.findViewById(R.id.image_left));
        assertTrue(info.isFinishing());
    }

    @Test
    public void changeTheAvatarFromTheAlbum() throws IOException {
        UserLoginInfoBean user = newUser("13909090811");
        MineInfoActivity info = openProfile();
        click(page(info, MineInfoFragment.class).findViewById(R.id.layout_avatar));
        // Tapping the avatar row shows a PopupWindow, taken as the latest one recorded by the
        // application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(R.id.tv_pick_album));
        // Choosing the album closes the popup and starts a pick intent for a result.
        assertTrue(!popup.isShowing());
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A few bytes are registered for the content Uri, so the activity can read the picked
        // image without a real media store.
        shadowOf(info.getContentResolver()).registerInputStream(picked,
                new ByteArrayInputStream(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3}));
        // Delivers RESULT_OK with the picked Uri, as the picker would on return.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        waitUntil("the saved avatar", () -> "修改成功".equals(lastToast()));
        String avatar = (String) userInfo(user.getToken()).get("avatar");
        // The upload was stored by the server, so the saved avatar is an address under its files
        // path.
        assertTrue(avatar, avatar.startsWith(server().baseUrl() + "files/"));
    }

    @Test
    public void changeTheNickname() {
        UserLoginInfoBean user = newUser("13909090812");
        MineInfoActivity info = openProfile();
        click(page(info, MineInfoFragment.class).findViewById(R.id.layout_change_nick));
        View nick = page(info, ChangeNickFragment.class);
        assertEquals("修改昵称", text(nick, R.id.tv_title));
        assertEquals(userInfo(user.getToken()).get("username"), text(nick, R.id.et_nick));
        // The clear icon empties the field, and saving an empty name is refused at once with a
        // toast, with no request and no wait.
        click(nick.findViewById(R.id.ivNickNameError));
        assertEquals("", text(nick, R.id.et_nick));
        click(nick.findViewById(R.id.tv_right));
        assertEquals("昵称不能为空", lastToast());

        type(nick, R.id.et_nick, "新昵称甲");
        // The second tap on the same save button needs the pause, or the guard ignores it.
        pause();
        click(nick.findViewById(R.id.tv_right));
        waitUntil("the saved nickname", () -> "修改成功".equals(lastToast()));
        assertEquals("新昵称甲", userInfo(user.getToken()).get("username"));
        View page = page(info, MineInfoFragment.class);
        // The profile page takes the new name asynchronously after the save, hence the wait.
        waitUntil("the new nickname on the profile", () -> "新昵称甲".equals(text(page, R.id.tv_nick)));
    }

    @Test
    public void editTheSignature() {
        UserLoginInfoBean user = newUser("13909090813");
        MineInfoActivity info = openProfile();
        click(page(info, MineInfoFragment.class).findViewById(R.id.layout_signature));
        View describe = page(info, DescribeFragment.class);
        assertEquals("描述", text(describe, R.id.tv_title));
        // The field is emptied by typing an empty string; the empty signature is refused at once
        // like the empty name.
        type(describe, R.id.et_describe, "");
        click(describe.findViewById(R.id.tv_right));
        assertEquals("个性签名不能为空", lastToast());

        type(describe, R.id.et_describe, "只看长期");
        pause();
        click(describe.findViewById(R.id.tv_right));
        waitUntil("the saved signature", () -> "修改成功".equals(lastToast()));
        assertEquals("只看长期", userInfo(user.getToken()).get("signature"));
        View page = page(info, MineInfoFragment.class);
        waitUntil("the new signature on the profile", () -> "只看长期".equals(text(page, R.id.tv_signature)));
    }

    @Test
    public void changeThePasswordWithAnSmsCode() {
        String phone = "13909090814";
        newUser(phone);
        MineInfoActivity info = openProfile();
        click(page(info, MineInfoFragment.class).findViewById(R.id.layout_change_password));
        View pw = page(info, ChangePasswordFragment.class);
        // The phone is shown masked: the first three and last four digits are kept and the middle
        // four become stars.
        assertEquals("当前绑定手机号：139****0814", text(pw, R.id.tv_cur_phone));
        // Each row holds code, new password, repeat and the expected toast. The first three rows
        // leave the first empty field in the order code, new, repeat. The last fills every field
        // with a wrong code, so only the server can reject it.
        String[][] steps = {{"", "", "", "请输入验证码"}, {"123456", "", "", "请输入设置的新密码"},
                {"123456", "abc99999", "", "请输入再次设置的新密码"}, {"000000", "abc99999", "abc99999", "验证码错误"}};
        for (String[] step : steps) {
            // All three fields are set on every step, so values from the previous step never carry
            // over.
            type(pw, R.id.et_verify_num, step[0]);
            type(pw, R.id.et_new_password, step[1]);
            type(pw, R.id.et_re_password, step[2]);
            pause();
            click(pw.findViewById(R.id.tv_sure));
            waitUntil(step[3], () -> step[3].equals(lastToast()));
        }

        pause();
        // The code left from registration is remembered so the wait can tell that the send tap
        // produced a new one; String.valueOf keeps a null code from throwing.
        String registrationCode = server().smsCode(phone);
        click(pw.findViewById(R.id.tv_operation));
        waitUntil("the SMS", () -> !String.valueOf(registrationCode).equals(server().smsCode(phone)));
        type(pw, R.id.et_verify_num, server().smsCode(phone));
        pause();
        click(pw.findViewById(R.id.tv_sure));
        waitUntil("the changed password", () -> "密码修改成功".equals(lastToast()));
        // Logging in with the new password must give code 200; it is compared as 200.0 because the
        // parsed JSON number is held as a Double.
        assertEquals(200.0, post("api/users/loginByPassword", "{\"mobile\":\"" + phone
                + "\",\"password\":\"abc99999\"}").get("code"));
    }

    @Test
    public void changeTheBoundPhoneInTwoSteps() {
        String oldPhone = "13909090815";
        String newPhone = "13909090816";
        UserLoginInfoBean user = newUser(oldPhone);
        MineInfoActivity info = openProfile();
        click(page(info, MineInfoFragment.class).findViewById(R.id.layout_bind_phone));
        View phone = page(info, ChangePhoneFragment.class);
        assertEquals("当前绑定手机号：139****0815", text(phone, R.id.tv_cur_phone));
        // In the first step, confirming without a code is refused at once.
        click(phone.findViewById(R.id.tv_sure));
        assertEquals("请输入验证码", lastToast());
        String registrationCode = server().smsCode(oldPhone);
        click(phone.findViewById(R.id.tv_operation));
        waitUntil("the SMS to the current phone",
                () -> !String.valueOf(registrationCode).equals(server().smsCode(oldPhone)));
        type(phone, R.id.et_verify_num, server().smsCode(oldPhone));
        click(phone.findViewById(R.id.tv_sure));
        // A correct code for the current phone switches the same fragment to its second step: the
        // new-phone section shows, the current-phone section hides, the button text changes and
        // the code field is cleared.
        waitUntil("the second step", () -> phone.findViewById(R.id.llEditNewPhone).getVisibility() == View.VISIBLE);
        assertEquals("确定更换", text(phone, R.id.tv_sure));
        assertEquals(View.GONE, phone.findViewById(R.id.llBindCurrentPhone).getVisibility());
        assertEquals("", text(phone, R.id.et_verify_num));

        // The second step checks the new phone before the code: an empty phone gives the phone
        // prompt, and a phone without a code gives the code prompt.
        click(phone.findViewById(R.id.tv_sure));
        assertEquals("请输入更换的新手机号", lastToast());
        type(phone, R.id.et_phone, newPhone);
        click(phone.findViewById(R.id.tv_sure));
        assertEquals("请输入验证码", lastToast());
        pause();
        click(phone.findViewById(R.id.tv_operation));
        // The new phone had no earlier code, so waiting for any code is enough.
        waitUntil("the SMS to the new phone", () -> server().smsCode(newPhone) != null);
        type(phone, R.id.et_verify_num, server().smsCode(newPhone));
        click(phone.findViewById(R.id.tv_sure));
        waitUntil("the bound phone", () -> "绑定成功".equals(lastToast()));
        assertEquals(newPhone, userInfo(user.getToken()).get("mobile"));
        // The change is also written into the locally saved login, not only on the server.
        assertEquals(newPhone, ConfigInfoManager.getInstance().getLoginUserInfo().getMobile());
        View page = page(info, MineInfoFragment.class);
        waitUntil("the new phone on the profile", () -> newPhone.equals(text(page, R.id.tv_bind_phone)));
    }

    @Test
    public void bindAndUnbindQqAndWeChat() {
        UserLoginInfoBean user = newUser("13909090818");
        MineInfoActivity info = openProfile();
        View page = page(info, MineInfoFragment.class);
        assertEquals("未绑定", text(page, R.id.tv_qq_state));
        // Tapping an unbound row binds at once; tapping a bound row first asks for confirmation,
        // which is answered with the confirm button.
        click(page.findViewById(R.id.layout_qq_state));
        waitUntil("the bound QQ", () -> "已绑定".equals(text(page, R.id.tv_qq_state)));
        assertEquals("绑定成功", lastToast());
        assertEquals(Boolean.TRUE, userInfo(user.getToken()).get("bindQq"));

        click(page.findViewById(R.id.layout_qq_state));
        answerDialog("确定要解绑QQ吗？", "确定");
        waitUntil("the unbound QQ", () -> "未绑定".equals(text(page, R.id.tv_qq_state)));
        assertEquals("解绑成功", lastToast());
        assertEquals(Boolean.FALSE, userInfo(user.getToken()).get("bindQq"));

        click(page.findViewById(R.id.layout_wechat_state));
        waitUntil("the bound WeChat", () -> "已绑定".equals(text(page, R.id.tv_wechat_state)));
        assertEquals(Boolean.TRUE, userInfo(user.getToken()).get("bindWeixin"));
        click(page.findViewById(R.id.layout_wechat_state));
        answerDialog("确定要解绑微信吗？", "确定");
        waitUntil("the unbound WeChat", () -> "未绑定".equals(text(page, R.id.tv_wechat_state)));
    }

    /** Until the user's data has come (here its request failed), a binding row's tap is ignored. */
    @Test
    public void bindingRowBeforeTheDataCameIsIgnored() {
        UserLoginInfoBean user = newUser("13909090829");
        // The next getUserInfo request fails, so the page never gets the user's data; the activity
        // is built directly because openProfile would wait forever for the phone text.
        failNextCall("getUserInfo");
        MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        waitToast("网络连接失败，请检查网络");
        // The tap comes after the failure toast, and the server must still show WeChat unbound, so
        // the row did nothing without data.
        click(page(info, MineInfoFragment.class).findViewById(R.id.layout_wechat_state));
        assertEquals(Boolean.FALSE, userInfo(user.getToken()).get("bindWeixin"));
    }

    @Test
    public void verificationFromTheProfile() {
        UserLoginInfoBean user = newUser("13909090819");
        MineInfoActivity info = openProfile();
        // The upgrade row routes like the mine tab's badge: an ordinary user gets the form with
        // TYPE 0, and after an application the status page gets applyType 2.
        click(page(info, MineInfoFragment.class).findViewById(R.id.layout_upgrade));
        Intent start = shadowOf(info).getNextStartedActivity();
        assertEquals(UserVerifyFirebirdActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(0, start.getIntExtra("TYPE", -1));

        postAs(user.getToken(), "api/users/addFirebirdInfo", "{\"realName\":\"李四\",\"idNumber\":\"110101199001011234\","
                + "\"imageList\":[{\"flag\":1,\"image\":\"a\"},{\"flag\":2,\"image\":\"b\"}]}");
        // A fresh main screen and profile load the state after the application.
        MineInfoActivity again = openProfile();
        click(page(again, MineInfoFragment.class).findViewById(R.id.layout_upgrade));
        Intent status = shadowOf(again).getNextStartedActivity();
        assertEquals(VerifyStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals(2, status.getIntExtra("applyType", -1));
    }

    @Test
    public void clearTheCache() throws IOException {
        logIn("13800000001", "abc12345");
        MineInfoActivity info = openProfile();
        // 300 KiB is written into the cache directory, so the shown size would start with 300 if
        // clearing left it.
        try (FileOutputStream out = new FileOutputStream(new File(info.getCacheDir(), "junk.bin"))) {
            out.write(new byte[300 * 1024]);
        }
        View page = page(info, MineInfoFragment.class);
        click(page.findViewById(R.id.layout_cache));
        assertEquals("清理缓存成功", lastToast());
        assertTrue(!new File(info.getCacheDir(), "junk.bin").exists());
        assertTrue(text(page, R.id.tv_cache_size), !text(page, R.id.tv_cache_size).startsWith("300"));
    }

    @Test
    public void logOutAfterConfirming() {
        logIn("13800000001", "abc12345");
        MainActivity main = openMineTab();
        // The logged-in name is waited for first, so the later return to the logged-out header
        // really proves a change.
        waitUntil("the user's name", () -> "火鸟读者".equals(text(mineView(main), R.id.tvPhoto)));
        MineInfoActivity info = openProfile(main);
        View page = page(info, MineInfoFragment.class);
        click(page.findViewById(R.id.tv_logout));
        // Cancel keeps the activity open and the saved login unchanged.
        answerDialog("确定要退出登录吗？", "取消");
        assertTrue(!info.isFinishing());
        assertEquals("1001", ConfigInfoManager.getInstance().getLoginUserInfo().getUid());

        click(page.findViewById(R.id.tv_logout));
        // Confirm finishes the profile, starts the login screen and clears the saved uid; the same
        // main screen's tab then shows the logged-out header with points reset to 0, and its
        // header tap asks for a login.
        answerDialog("确定要退出登录吗？", "确定");
        assertTrue(info.isFinishing());
        follow(info, LoginActivity.class);
        assertEquals(null, ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
        View mine = mineView(main);
        assertEquals("登陆注册", text(mine, R.id.tvPhoto));
        assertEquals(View.GONE, mine.findViewById(R.id.ivTypeRole).getVisibility());
        assertEquals("the old user's points", "0", text(mine, R.id.tv_pt));
        click(mineView(main).findViewById(R.id.rlTitle));
        follow(main, LoginActivity.class);
    }
}
