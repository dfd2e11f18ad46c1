/*
 * Pages a ViewPager through the search result tabs, taking titles from a string array and building
 * each tab's fragment on first request. Fragments are cached in an array parallel to the titles.
 * startSearch sends a keyword to every cached page and stores it for pages created later.
 */
package com.sytania.firebird.module.search.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sytania.firebird.R;
import com.sytania.firebird.module.search.fragment.SearchActivityFragment;
import com.sytania.firebird.module.search.fragment.SearchAlertsFragment;
import com.sytania.firebird.module.search.fragment.SearchArticleFragment;
import com.sytania.firebird.module.search.fragment.SearchBaseFragment;
import com.sytania.firebird.module.search.fragment.SearchUserFragment;

public class AdapterSearchResult extends FragmentStatePagerAdapter {
    private String[] titles;
    private SearchBaseFragment[] fragments;
    private String keyWord; // last keyword, handed to pages created later

    public AdapterSearchResult(FragmentManager fm,Context context) {
        super(fm);
        this.titles = context.getResources().getStringArray(R.array.search_tabs);
        // One slot per title; a slot stays null until getItem fills it.
        fragments = new SearchBaseFragment[titles.length];
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as changed makes the pager drop and rebuild its pages on each data
        // change notification.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 3 each build their own page type once; later calls return the cached
        // instance without setting the keyword again.
        if (fragments[position] == null) {
            switch (position) {
                case 0:
                    fragments[position] = SearchArticleFragment.newInstance();
                    break;
                case 1:
                    fragments[position] = SearchUserFragment.newInstance();
                    break;
                case 2:
                    fragments[position] = SearchAlertsFragment.newInstance();
                    break;
                case 3:
                    fragments[position] = SearchActivityFragment.newInstance();
                    break;
                default:
                    break;
            }
            // A page built after a search starts with that keyword; before any search it receives
            // null.
            if (fragments[position] != null) fragments[position].setKeyWord(keyWord);
        }
        return fragments[position];
    }

    /**
     * Forwards the keyword to every page already created, in tab order.
     */
    public void startSearch(String word){
        // Stored before the loop so that pages not yet built pick up the word in getItem.
        keyWord = word;
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null) fragments[i].startSearch(word);
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
