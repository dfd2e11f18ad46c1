/*
 * Fills a SearchUserFragment's list and refresh-layout fields with views found by id under the
 * given root, then sets them back to null on unbind. Construct before the fragment uses those
 * fields; unbind works only once.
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

public class SearchUserFragment_ViewBinding implements Unbinder {

    private SearchUserFragment target;

    @UiThread
    public SearchUserFragment_ViewBinding(SearchUserFragment target, View source) {
        this.target = target;

        // Throws when the id is missing or of another type; the quoted field name goes into that
        // error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchUserFragment target = this.target;
        // A second unbind throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
    }
}
