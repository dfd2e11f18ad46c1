/*
 * A pager adapter that turns each TagBean into a page fragment and uses the bean's category name
 * as the tab title. It keeps the caller's list by reference. After setData, the caller must call
 * notifyDataSetChanged.
 */
package com.sytania.firebird.module.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sytania.firebird.module.home.CommonFragmentInHome;
import com.sytania.firebird.module.home.focus.FocusParentFragment;
import com.sytania.firebird.module.home.hot.HotFragment;
import com.sytania.firebird.module.home.huodong.ActivityFragment;
import com.sytania.firebird.module.home.zhuanti.ZhuanTiFragment;
import com.sytania.firebird.module.main.bean.TagBean;

import java.util.List;

public class AdapterHome extends FragmentStatePagerAdapter {

    private List<TagBean> titles;

    public AdapterHome(FragmentManager fm, List<TagBean> titles) {
        super(fm);
        this.titles = titles;
    }

    /**
     * Only the reference is swapped here; the pager sees the new list after notifyDataSetChanged.
     */
    public void setData(List<TagBean> data) {
        titles = data;
    }

    @Override
    public Fragment getItem(int position) {

        TagBean curTag = titles.get(position);
        int id = curTag.getCategoryId();

        // Category ids 1 to 4 get their own fragment types. Any other id, for example 26, falls
        // through to CommonFragmentInHome, which is built from the TagBean itself.
        switch (id){
            case 1:
                return FocusParentFragment.newInstance();
            case 2://最热
                return HotFragment.newInstance();
            case 3://专题
                return ZhuanTiFragment.newInstance();
            case 4://活动
                return ActivityFragment.newInstance();
        }

        return CommonFragmentInHome.newInstance(titles.get(position));
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getCategoryName();
    }

    /**
     * 刷新需设置此参数
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as removed, so notifyDataSetChanged rebuilds all
        // fragments after the tag list changes.
        return POSITION_NONE;
    }
}
