/*
 * Shows the search results as tabs over a ViewPager whose pages come from AdapterSearchResult, and
 * passes a keyword to that adapter to run the search. curKeyWord holds the last keyword searched.
 * onSupportVisible searches only when the SearchActivity keyword differs from it, while
 * startSearch searches every time it is called. Both paths show the loading dialog before the
 * adapter starts. The host activity must be a SearchActivity, since it is cast to one.
 */
package com.sytania.firebird.module.search.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.sytania.firebird.R;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.module.search.SearchActivity;
import com.sytania.firebird.module.search.adapter.AdapterSearchResult;

public class FragmentSearchResult extends BaseFragment {
    @BindView(R.id.stb_search)
    SlidingTabLayout stb_search;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private AdapterSearchResult mAdapter;
    /**
     * Compared with the activity's keyword in onSupportVisible, and only replaced when a search
     * starts.
     */
    private String curKeyWord = "";

    public static FragmentSearchResult newInstance() {
        return new FragmentSearchResult();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void initTopBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The child fragment manager is used because the pager's pages are nested inside this
        // fragment.
        mAdapter = new AdapterSearchResult(getChildFragmentManager(), mContext);
        viewPager.setAdapter(mAdapter);
        initTab();
    }

    private void initTab() {
        String[] tabs = getResources().getStringArray(R.array.search_tabs);
        // The limit is the tab count, so every page stays alive when the user swipes away from it.
        viewPager.setOffscreenPageLimit(tabs.length);
        stb_search.setViewPager(viewPager, tabs);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (getActivity() ==null){
            return;
        }
        // Example: after a search for "tea", coming back with the activity holding "coffee" starts
        // a new search, while coming back with "tea" does nothing.
        if (!((SearchActivity) getActivity()).getCurKeyword().equals(curKeyWord)) {
            curKeyWord = ((SearchActivity) getActivity()).getCurKeyword();
            showLoadingDialog();
            mAdapter.startSearch(curKeyWord);
        }
    }

    public void startSearch(String searchKeyWord) {
        if (getActivity() == null){
            return;
        }
        curKeyWord = searchKeyWord;
        showLoadingDialog();
        mAdapter.startSearch(curKeyWord);
    }
}
