/*
 * A Butter Knife binder for FragmentSearchTag. The constructor finds each annotated view in source
 * by its id, casts it to the field's type and assigns it into the fragment. unbind nulls those
 * same fields and drops the fragment. findRequiredViewAsType throws if a view is missing from the
 * layout, so a binding error appears when the view is inflated, not later as a null field.
 */
package com.sytania.firebird.module.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FragmentSearchTag_ViewBinding implements Unbinder {

    private FragmentSearchTag target;

    @UiThread
    public FragmentSearchTag_ViewBinding(FragmentSearchTag target, View source) {
        this.target = target;

        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
        target.layoutHis = Utils.findRequiredViewAsType(source, R.id.layout_his, "field 'layoutHis'", RelativeLayout.class);
        target.flowLayoutHistory = Utils.findRequiredViewAsType(source, R.id.flowLayoutHistory, "field 'flowLayoutHistory'", TagFlowLayout.class);
        target.flowLayoutRecommend = Utils.findRequiredViewAsType(source, R.id.flowLayoutRecommend, "field 'flowLayoutRecommend'", TagFlowLayout.class);
        target.llSearchHistoryLayout = Utils.findRequiredViewAsType(source, R.id.llSearchHistoryLayout, "field 'llSearchHistoryLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentSearchTag target = this.target;
        // A second unbind throws, so each binder can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, so after unbind the binder no longer holds the fragment.
        this.target = null;

        target.ivDelete = null;
        target.layoutHis = null;
        target.flowLayoutHistory = null;
        target.flowLayoutRecommend = null;
        target.llSearchHistoryLayout = null;
    }
}
