package com.sytania.firebird.module.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.sytania.firebird.module.main.fragment.HomeFragment;
import com.sytania.firebird.module.main.fragment.MineFragment;
import com.sytania.firebird.module.news.NewsFragment;

/**
 * The four pages of the main screen: home, the "fire feather" tab, news flash and mine.
 * Tab 1 opens a web page instead of a page, so its page is an empty placeholder that is never shown.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"首页", "火羽", "快讯", "我的"};

    private HomeFragment homeFragment;

    public MainViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return HomeFragment.newInstance();
            case 2:
                return NewsFragment.newInstance();
            case 3:
                return MineFragment.newInstance();
            default:
                return new Fragment();
        }
    }

    /**
     * Keeps the home page actually in the pager, also when the fragment manager restored it.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (position == 0) {
            homeFragment = (HomeFragment) item;
        }
        return item;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    /**
     * Asks the home page to check the sign-in award again (after a login).
     */
    public void showAward() {
        if (homeFragment != null && homeFragment.isAdded()) {
            homeFragment.getAward();
        }
    }
}
