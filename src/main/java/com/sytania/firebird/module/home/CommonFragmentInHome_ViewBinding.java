/*
 * Fills CommonFragmentInHome's refresh layout and list fields from the fragment's root view and
 * clears them again on unbind. The binding holds the fragment only from construction until unbind,
 * and a second unbind throws.
 */
package com.sytania.firebird.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * ButterKnife binding of CommonFragmentInHome's fields, looked up under the fragment's root view.
 */
public class CommonFragmentInHome_ViewBinding implements Unbinder {
    private CommonFragmentInHome target;

    @UiThread
    public CommonFragmentInHome_ViewBinding(CommonFragmentInHome target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type. The quoted field name is there to appear in that error.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonFragmentInHome target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a repeated unbind fail at the check above.
        this.target = null;

        target.refreshLayout = null;
        target.rvContent = null;
    }
}
