/*
 * Binds the fragment's two views from the inflated layout by id and clears them again on unbind.
 * The constructor looks up mRecyclerView and mSmartRefreshLayout in source and fails when either
 * id is missing or has another type. unbind sets both fields and the target to null, so a second
 * call throws IllegalStateException.
 */
package com.sytania.firebird.module.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchAlertsFragment_ViewBinding implements Unbinder {
    private SearchAlertsFragment target;

    @UiThread
    public SearchAlertsFragment_ViewBinding(SearchAlertsFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchAlertsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
    }
}
