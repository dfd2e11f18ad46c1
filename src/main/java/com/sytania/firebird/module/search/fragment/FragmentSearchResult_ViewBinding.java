/*
 * Finds the result screen's tab strip and pager by id and stores them in the fragment, throwing if
 * either is absent or of the wrong type. unbind nulls both fields.
 */
package com.sytania.firebird.module.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * ButterKnife binding of FragmentSearchResult's fields, looked up under the fragment's root view.
 */
public class FragmentSearchResult_ViewBinding implements Unbinder {
    private FragmentSearchResult target;

    @UiThread
    public FragmentSearchResult_ViewBinding(FragmentSearchResult target, View source) {
        this.target = target;

        target.stb_search = Utils.findRequiredViewAsType(source, R.id.stb_search, "field 'stb_search'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentSearchResult target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // No listeners were attached, so clearing the two fields is all unbinding needs.
        target.stb_search = null;
        target.viewPager = null;
    }
}
