package com.sytania.firebird.module.main;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.sytania.firebird.AppTestBase;
import com.sytania.firebird.R;
import com.sytania.firebird.module.login.bean.UserLoginInfoBean;
import com.sytania.firebird.module.main.bean.TagBean;
import com.sytania.firebird.module.main.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the main-screen tests: the views of the main screen and a user of the test's own. */
abstract class MainTestSupport extends AppTestBase {

    static View bottomTab(MainActivity main, int index) {
        return ((ViewGroup) main.findViewById(R.id.sliding_tabs)).getChildAt(index);
    }

    /** Presses back and lets the main looper run. */
    static void back(android.app.Activity activity) {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the activity's page of that type. */
    static View page(android.support.v4.app.FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    static HomeFragment home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no home page");
    }

    /** The category strip's titles once the home page shows them. */
    static List<String> homeTabs(MainActivity main) {
        View strip = home(main).getView().findViewById(R.id.stb_home);
        waitUntil("the home category tabs", () -> !texts(strip).isEmpty());
        return texts(strip);
    }

    static ViewPager homePager(MainActivity main) {
        return home(main).getView().findViewById(R.id.view_pager);
    }

    /** The page the home pager keeps at that position. */
    static Object homePage(MainActivity main, int position) {
        ViewPager pager = homePager(main);
        return pager.getAdapter().instantiateItem(pager, position);
    }

    static DialogFragment shownDialog(Fragment host, String tag) {
        DialogFragment dialog = (DialogFragment) host.getChildFragmentManager().findFragmentByTag(tag);
        return dialog != null && dialog.isAdded() && dialog.getDialog() != null && dialog.getDialog().isShowing() ? dialog : null;
    }

    static TagBean tag(int id, String name, int type) {
        return new Gson().fromJson("{\"categoryId\":" + id + ",\"categoryName\":\"" + name + "\",\"categoryType\":" + type + "}",
                TagBean.class);
    }

    static List<Integer> ids(List<TagBean> tags) {
        List<Integer> out = new ArrayList<>();
        for (TagBean t : tags) {
            out.add(t.getCategoryId());
        }
        return out;
    }

    /** Registers a new phone with a password on the server (as the register screen would). */
    static void register(String phone, String password) {
        post("api/users/getRegisterSms", "{\"mobile\":\"" + phone + "\"}");
        Map<?, ?> answer = post("api/users/registerByPassword", "{\"mobile\":\"" + phone + "\",\"password\":\""
                + password + "\",\"code\":\"" + server().smsCode(phone) + "\"}");
        assertEquals("register answer " + answer, 200.0, answer.get("code"));
    }

    /** A new user of the test's own, logged in on the device. */
    static UserLoginInfoBean newUserLoggedIn(String phone) {
        register(phone, "abc12345");
        return logIn(phone, "abc12345");
    }
}
