package com.sytania.firebird.module.login;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.sytania.firebird.R;
import com.sytania.firebird.module.login.fragment.LoginBaseFragment;
import com.sytania.firebird.module.login.fragment.LoginPwdFragment;
import com.sytania.firebird.module.login.fragment.LoginVerifyFragment;

/**
 * 描述 登录页ViewPager适配器
 */
public class LoginViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Page titles come from login_sections, and the page count and fragment slots follow its
     * length.
     */
    private final String[] TITLES;
    private LoginBaseFragment[] fragments;

    public LoginViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        TITLES = context.getResources().getStringArray(R.array.login_sections);
        fragments = new LoginBaseFragment[TITLES.length];
    }

    @Override
    public LoginBaseFragment getItem(int position) {
        // Fragments are created lazily and cached, so LoginActivity's getItem(curPos) reaches the
        // same instance each time, the one instantiateItem put on the page.
        if (fragments[position] == null) {
            switch (position) {
                case 0:
                    fragments[position] = LoginVerifyFragment.newInstance();
                    break;
                case 1:
                    fragments[position] = LoginPwdFragment.newInstance();
                    break;
                // Any position other than 0 or 1 keeps a null slot and returns null.
                default:
                    break;
            }
        }
        return fragments[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After the activity is recreated the manager hands back its restored fragment, which
        // getItem never made; the slot keeps the fragment that is shown.
        fragments[position] = (LoginBaseFragment) super.instantiateItem(container, position);
        return fragments[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
