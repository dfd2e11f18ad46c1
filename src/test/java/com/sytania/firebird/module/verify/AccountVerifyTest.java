/*
 * Robolectric tests of account verification. They choose a personal, organisation or media
 * account, fill the form, supply ID card or licence pictures and submit, then query the server as
 * the same user to check what was stored. openFromMineTab opens the screen from the mine tab's
 * role badge. page waits for the visible fragment of a given class. pick answers the camera or
 * album intent with a generated bitmap, and uploading reports whether the upload dialog is
 * showing. submitPersonal posts a personal verification straight to the server, so the app meets
 * state it did not create itself. Within a test the steps run in a fixed order: each picture's
 * upload finishes before the next pick, and submit becomes enabled only once every required field
 * and upload is in place.
 */
package com.sytania.firebird.module.verify;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.sytania.firebird.AppTestBase;
import com.sytania.firebird.R;
import com.sytania.firebird.module.login.bean.UserLoginInfoBean;
import com.sytania.firebird.module.login.fragment.ChooseUserTypeFragment;
import com.sytania.firebird.module.login.fragment.OrgVerifyFragment;
import com.sytania.firebird.module.login.fragment.PersonalVerifyFragment;
import com.sytania.firebird.module.login.fragment.VerifySuccessFragment;
import com.sytania.firebird.module.main.MainActivity;
import com.sytania.firebird.module.mine.MineInfoActivity;
import com.sytania.firebird.module.mine.UserVerifyFirebirdActivity;
import com.sytania.firebird.module.mine.VerifyStatusActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests fall into three groups: successful paths, form rules and server refusals, and the
 * shared helpers at the end.
 */
public class AccountVerifyTest extends AppTestBase {

    // ------------------------------------------------------------------ main paths

    @Test
    public void chooseTypeFromMineTabWithTips() {
        logIn("13800000001", "abc12345");
        UserVerifyFirebirdActivity verify = openFromMineTab(UserVerifyFirebirdActivity.class);
        View page = page(verify, ChooseUserTypeFragment.class);
        assertEquals("选择认证类型", text(page, R.id.tv_page_title));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_personal_verify).getVisibility());
        click(page.findViewById(R.id.iv_about));
        // The tips dialog is the latest dialog that was shown, and its first text is its title.
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        assertEquals("认证说明", texts(tips.getWindow().getDecorView()).get(0));
        click(tips.findViewById(R.id.tv_sure));
        assertFalse(tips.isShowing());
        // On the choice page the back arrow closes the whole screen.
        click(backArrow(page));
        assertTrue(verify.isFinishing());
    }

    @Test
    public void personalVerification() throws Exception {
        // A new phone number gives a user with no earlier verification, so the choice page offers
        // every type.
        UserLoginInfoBean me = newUser("13900080001");
        UserVerifyFirebirdActivity verify = openFromMineTab(UserVerifyFirebirdActivity.class);
        click(page(verify, ChooseUserTypeFragment.class).findViewById(R.id.iv_personal_verify));
        View form = page(verify, PersonalVerifyFragment.class);
        type(form, R.id.et_name, "张三");
        type(form, R.id.et_id_card_num, "11010519491231002X");
        // The portrait side comes from the camera. Its upload must finish before the other side is
        // picked, so the two upload dialogs don't overlap.
        pick(verify, form.findViewById(R.id.layout_idcard_1), true);
        waitUntil("the portrait side's upload", () -> !uploading());
        pick(verify, form.findViewById(R.id.iv_card_2), false);
        waitUntil("both sides uploaded", () -> form.findViewById(R.id.tv_sure).isEnabled());
        click(form.findViewById(R.id.tv_sure));
        waitToast("提交成功，请等待审核");
        assertEquals("提交成功", text(page(verify, VerifySuccessFragment.class), R.id.tv_page_title));

        // Numbers in the server's answer come back as doubles, hence 1.0 for checkStatus.
        Map<?, ?> info = data(postAs(me.getToken(), "api/users/getFirebirdInfo", "{}"));
        assertEquals("张三", info.get("realName"));
        assertEquals("11010519491231002X", info.get("idNumber"));
        assertEquals(1.0, info.get("checkStatus"));
        List<?> images = (List<?>) info.get("imageList");
        assertEquals(2, images.size());
        for (int i = 0; i < 2; i++) {
            Map<?, ?> image = (Map<?, ?>) images.get(i);
            // The pictures are stored with flag 1 for the first side and flag 2 for the second,
            // matching i + 1.0.
            assertEquals(i + 1.0, image.get("flag"));
            assertTrue(image.toString(), image.get("image").toString().startsWith(server().baseUrl() + "files/"));
            // size downloads the stored URL, so a non-zero length proves the picked picture's
            // bytes reached the server.
            assertTrue("the picked picture was uploaded", size(image.get("image").toString()) > 0);
        }
    }

    @Test
    public void organisationVerification() throws Exception {
        UserLoginInfoBean me = newUser("13900080002");
        UserVerifyFirebirdActivity verify = openFromMineTab(UserVerifyFirebirdActivity.class);
        click(page(verify, ChooseUserTypeFragment.class).findViewById(R.id.iv_org_verify));
        View form = page(verify, OrgVerifyFragment.class);
        assertEquals("机构号", text(form, R.id.tv_org_type_name));
        assertEquals("机构名称", text(form, R.id.tv_org_title_name));
        type(form, R.id.et_org_code, "91330100MA2B000001");
        type(form, R.id.et_name, "杭州测试科技有限公司");
        pick(verify, form.findViewById(R.id.layout_licence), false);
        waitUntil("the licence's upload", () -> form.findViewById(R.id.tv_sure).isEnabled());
        // Once the licence is uploaded, the placeholder is hidden and the picture is shown in its
        // place.
        assertEquals(View.GONE, form.findViewById(R.id.layout_holder).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_licence).getVisibility());
        click(form.findViewById(R.id.tv_sure));
        waitToast("提交成功，请等待审核");
        page(verify, VerifySuccessFragment.class);

        // Organisation info is queried with type "3". The media case below records applyType 4.
        Map<?, ?> info = data(postAs(me.getToken(), "api/users/getOrganizationInfo", "{\"type\":\"3\"}"));
        assertEquals("91330100MA2B000001", info.get("businessNumber"));
        assertEquals("杭州测试科技有限公司", info.get("name"));
        assertEquals(1.0, info.get("checkStatus"));
        assertTrue(info.get("image").toString().startsWith(server().baseUrl() + "files/"));
    }

    @Test
    public void pendingVerificationOpensReadOnly() {
        UserLoginInfoBean me = newUser("13900080003");
        // The personal verification is sent straight to the server, so the badge then opens the
        // status screen instead of the form.
        submitPersonal(me);
        VerifyStatusActivity status = openFromMineTab(VerifyStatusActivity.class);
        View form = page(status, PersonalVerifyFragment.class);
        assertEquals("认证信息审核中", text(form, R.id.tv_page_title));
        assertEquals("别着急，平台将为您快速审核账号", text(form, R.id.tv_sub_title));
        assertEquals("上传的身份证人像和国徽面", text(form, R.id.tv_pic_tips));
        assertEquals("李四", text(form, R.id.et_name));
        assertEquals("11010519491231002X", text(form, R.id.et_id_card_num));
        assertFalse(form.findViewById(R.id.et_name).isEnabled());
        assertFalse(form.findViewById(R.id.et_id_card_num).isEnabled());
        assertFalse(form.findViewById(R.id.layout_idcard_1).isEnabled());
        // While a verification is pending, the form is read-only: its fields and picture slot are
        // disabled, and the submit and upload controls are gone.
        assertEquals(View.GONE, form.findViewById(R.id.tv_sure).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.tv_upload_1).getVisibility());
        click(backArrow(form));
        assertTrue(status.isFinishing());
    }

    @Test
    public void successPageAfterMediaVerification() throws Exception {
        UserLoginInfoBean me = newUser("13900080004");
        UserVerifyFirebirdActivity verify = openFromMineTab(UserVerifyFirebirdActivity.class);
        click(page(verify, ChooseUserTypeFragment.class).findViewById(R.id.iv_media_verify));
        View form = page(verify, OrgVerifyFragment.class);
        assertEquals("媒体号", text(form, R.id.tv_org_type_name));
        assertEquals("媒体名称", text(form, R.id.tv_org_title_name));
        type(form, R.id.et_org_code, "91330100MA2B000002");
        type(form, R.id.et_name, "测试日报");
        pick(verify, form.findViewById(R.id.layout_licence), true);
        waitUntil("the licence's upload", () -> form.findViewById(R.id.tv_sure).isEnabled());
        click(form.findViewById(R.id.tv_sure));
        View done = page(verify, VerifySuccessFragment.class);
        assertEquals(4.0, data(postAs(me.getToken(), "api/users/getUserInfo", "{}")).get("applyType"));
        click(done.findViewById(R.id.tv_complete));
        // Tapping complete leads back to the main screen.
        follow(verify, MainActivity.class);
    }

    // ------------------------------------------------------------------ rules, branches, errors

    @Test
    public void personalFormChecksInOrder() throws Exception {
        UserLoginInfoBean me = logIn("13800000001", "abc12345");
        UserVerifyFirebirdActivity verify = openFromMineTab(UserVerifyFirebirdActivity.class);
        click(page(verify, ChooseUserTypeFragment.class).findViewById(R.id.iv_personal_verify));
        View form = page(verify, PersonalVerifyFragment.class);
        View sure = form.findViewById(R.id.tv_sure);
        // With the whole form empty, the first message asks for the ID number.
        click(sure);
        assertEquals("请输入身份证号", lastToast());
        type(form, R.id.et_id_card_num, "110105194912310021");
        type(form, R.id.et_name, "王五");
        assertFalse("submit is off until both sides are uploaded", sure.isEnabled());

        click(form.findViewById(R.id.layout_idcard_1));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Cancelling the picture popup closes it without starting anything.
        click(popup.getContentView().findViewById(R.id.tv_cancel));
        assertFalse(popup.isShowing());
        click(form.findViewById(R.id.layout_idcard_1));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_pick_album));
        // The album pick started by the second tap is answered with RESULT_CANCELED and no data,
        // which the screen reports as a cancelled choice.
        shadowOf(verify).receiveResult(startedPick(verify), Activity.RESULT_CANCELED, null);
        assertEquals("取消选择", lastToast());

        pick(verify, form.findViewById(R.id.layout_idcard_1), false);
        waitUntil("the portrait side's upload", () -> !uploading());
        assertFalse(sure.isEnabled());
        pick(verify, form.findViewById(R.id.layout_idcard_2), false);
        waitUntil("both sides uploaded", sure::isEnabled);
        click(sure);
        // This ID number passes the empty check but is refused on the device as incorrect, and the
        // query below confirms that nothing reached the server.
        assertEquals("请输入正确的身份证号", lastToast());
        assertEquals("nothing was sent", "暂无认证信息", postAs(me.getToken(), "api/users/getFirebirdInfo", "{}").get("message"));
        click(backArrow(form));
        // Back from the form returns to the choice page without finishing the screen.
        page(verify, ChooseUserTypeFragment.class);
        assertFalse(verify.isFinishing());
    }

    @Test
    public void organisationFormChecksAndServerRefusal() throws Exception {
        UserLoginInfoBean me = newUser("13900080005");
        UserVerifyFirebirdActivity verify = openFromMineTab(UserVerifyFirebirdActivity.class);
        click(page(verify, ChooseUserTypeFragment.class).findViewById(R.id.iv_org_verify));
        View form = page(verify, OrgVerifyFragment.class);
        View sure = form.findViewById(R.id.tv_sure);
        click(sure);
        assertEquals("请输入营业执照号", lastToast());
        type(form, R.id.et_org_code, "91330100MA2B000003");
        assertFalse("submit is off while the name is empty", sure.isEnabled());
        type(form, R.id.et_name, "重复提交机构");
        assertFalse("submit is off until the licence is uploaded", sure.isEnabled());
        pick(verify, form.findViewById(R.id.iv_licence), false);
        waitUntil("the licence's upload", sure::isEnabled);

        // The user's personal verification is sent after the form is filled, so the server refuses
        // the organisation submission that follows.
        submitPersonal(me); // meanwhile, from another device
        click(sure);
        waitToast("认证信息审核中，请勿重复提交");
        // After the refusal the same form fragment stays shown. applyType 2.0 is the one recorded
        // by the personal submission.
        assertSame(form, page(verify, OrgVerifyFragment.class));
        assertEquals(2.0, data(postAs(me.getToken(), "api/users/getUserInfo", "{}")).get("applyType"));
    }

    @Test
    public void verifiedAuthorMayOnlyChooseOrganisation() {
        logIn("13800000002", "abc12345");
        UserVerifyFirebirdActivity verify = openFromMineTab(UserVerifyFirebirdActivity.class);
        View page = page(verify, ChooseUserTypeFragment.class);
        // For this user the personal option is hidden, and only the media and organisation options
        // are offered.
        assertEquals(View.GONE, page.findViewById(R.id.iv_personal_verify).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_media_verify).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_org_verify).getVisibility());
    }

    @Test
    public void pendingMediaVerificationFromProfilePage() {
        UserLoginInfoBean me = newUser("13900080006");
        // A media verification, type 4, is sent straight to the server, so the profile page finds
        // it already pending.
        Map<?, ?> sent = postAs(me.getToken(), "api/users/addOrganizationInfo", "{\"type\":4,\"businessNumber\":\"MB-0006\","
                + "\"name\":\"测试晚报\",\"image\":\"" + server().baseUrl() + "files/img-avatar-1001.png\"}");
        assertEquals(sent.toString(), 200.0, sent.get("code"));
        MainActivity main = startMain(true);
        // Child 3 of the tab strip is the mine tab, and rlTitle opens the profile page.
        click(((ViewGroup) main.findViewById(R.id.sliding_tabs)).getChildAt(3));
        click(main.findViewById(R.id.rlTitle));
        MineInfoActivity info = follow(main, MineInfoActivity.class);
        View upgrade = info.findViewById(R.id.layout_upgrade);
        waitUntil("the verification row", () -> upgrade.getVisibility() == View.VISIBLE);
        click(upgrade);
        VerifyStatusActivity status = follow(info, VerifyStatusActivity.class);
        View form = page(status, OrgVerifyFragment.class);
        assertEquals("认证信息审核中", text(form, R.id.tv_page_title));
        assertEquals("仅用于媒体号认证", text(form, R.id.tv_click_tips));
        assertEquals("媒体号", text(form, R.id.tv_org_type_name));
        assertEquals("媒体名称", text(form, R.id.tv_org_title_name));
        assertEquals("MB-0006", text(form, R.id.et_org_code));
        assertEquals("测试晚报", text(form, R.id.et_name));
        assertFalse(form.findViewById(R.id.et_name).isEnabled());
        assertFalse(form.findViewById(R.id.layout_licence).isEnabled());
        assertEquals(View.GONE, form.findViewById(R.id.tv_sure).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    /** Sends a personal verification with two pictures the server holds, as another device of the user would. */
    private static void submitPersonal(UserLoginInfoBean user) {
        // The picture is one the server already serves, so no upload is needed.
        String image = server().baseUrl() + "files/img-avatar-1001.png";
        Map<?, ?> answer = postAs(user.getToken(), "api/users/addFirebirdInfo", "{\"realName\":\"李四\",\"idNumber\":"
                + "\"11010519491231002X\",\"imageList\":[{\"flag\":1,\"image\":\"" + image + "\"},{\"flag\":2,"
                + "\"image\":\"" + image + "\"}]}");
        assertEquals(answer.toString(), 200.0, answer.get("code"));
    }

    /** The size of the file the server serves at that URL. */
    private static int size(String url) throws IOException {
        // Try-with-resources closes the response. The status must be 200 before the body is read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().bytes().length;
        }
    }
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static View backArrow(View page) {
        // The back arrow sits inside the page's title bar, ntb.
        return page.findViewById(R.id.ntb).findViewById(R.id.image_left);
    }

    /** True while the screen shows its picture upload dialog. */
    private static boolean uploading() {
        // Every shown dialog is scanned, and only one that is still showing with the upload text
        // counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains("正在上传图片")) {
                return true;
            }
        }
        return false;
    }
    /**
     * Taps the picture slot, chooses the camera or the album in the popup and answers the started intent as
     * the camera (writing a picture to its output) or the album (handing back a picture file) would.
     */
    private static void pick(Activity activity, View slot, boolean camera) throws Exception {
        if (camera) {
            // The camera permission is granted so that choosing the camera starts the capture
            // intent.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
            // Robolectric gives each test new app folders, while FileProvider keeps the folders it first saw
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        }
        click(slot);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(camera ? R.id.tv_take_photo : R.id.tv_pick_album));
        // Choosing an item must close the popup before the started intent is answered.
        assertFalse(popup.isShowing());
        Intent started = startedPick(activity);
        // A small 40×30 bitmap serves as the picture for both the camera and the album.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        Intent data = new Intent();
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
            // The camera writes its picture to the EXTRA_OUTPUT URI the app supplied and returns
            // an empty data intent.
            Uri output = started.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // written through the descriptor, as the camera app gets it (closing the descriptor's own stream
            // needs JDK internals)
            ParcelFileDescriptor fd = activity.getContentResolver().openFileDescriptor(output, "w");
            try (OutputStream out = new FileOutputStream(fd.getFileDescriptor())) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } else {
            assertEquals(Intent.ACTION_PICK, started.getAction());
            // A nanoTime file name keeps two album picks in one test from writing to the same
            // file.
            File file = new File(activity.getCacheDir(), "album-" + System.nanoTime() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            data.setData(Uri.fromFile(file));
        }
        // Delivering the result to the activity starts the app's handling of the picked picture.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, data);
    }

    /** The camera or album intent started last for a result (skipping other started screens). */
    private static Intent startedPick(Activity activity) {
        // Each pass takes the next intent started for a result and skips any that are neither
        // capture nor pick. The loop depends on such an intent having been started.
        while (true) {
            Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) || Intent.ACTION_PICK.equals(intent.getAction())) {
                return intent;
            }
        }
    }

    /** Opens the mine tab and taps the role badge once the user's info has arrived. */
    private static <T extends Activity> T openFromMineTab(Class<T> type) {
        MainActivity main = startMain(true);
        click(((ViewGroup) main.findViewById(R.id.sliding_tabs)).getChildAt(3));
        View badge = main.findViewById(R.id.ivTypeRole);
        // The badge becomes visible only once the user's info has arrived, so tapping it earlier
        // could miss.
        waitUntil("the role badge", () -> badge.getVisibility() == View.VISIBLE);
        click(badge);
        return follow(main, type);
    }

    /** The view of the shown fragment of that class in the activity. */
    private static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        // The wait requires a fragment of that class that is not hidden and has a view. This rules
        // out fragments that are still attaching or that an earlier page left behind hidden.
        waitUntil(type.getSimpleName(), () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null && !f.isHidden()) {
                    return true;
                }
            }
            return false;
        });
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) {
                return f.getView();
            }
        }
        // This is reached only when, after the wait, no fragment of that class that is not hidden
        // remains.
        throw new AssertionError();
    }
}
