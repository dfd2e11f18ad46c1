/*
 * Connects a LoginVerifyFragment to the views of its inflated layout, and later disconnects it.
 * The constructor finds each view in source by id, casts it to the declared type and stores it in
 * the matching fragment field. unbind undoes this by setting the same fields to null. The two
 * calls must happen in that order, and unbind may run only once.
 */
package com.sytania.firebird.module.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.sytania.firebird.widget.NormalTitleBar;

public class LoginVerifyFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment only from construction until unbind. A null value marks the binding as
     * already cleared.
     */
    private LoginVerifyFragment target;

    @UiThread
    public LoginVerifyFragment_ViewBinding(LoginVerifyFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field when the id is missing from
        // source or the view has a different type. A layout that lacks any of these eleven views
        // therefore fails here, not later at the first use of the field.
        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etVerifyNum = Utils.findRequiredViewAsType(source, R.id.et_verify_num, "field 'etVerifyNum'", EditText.class);
        target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
        target.tvChangeType = Utils.findRequiredViewAsType(source, R.id.tv_change_type, "field 'tvChangeType'", TextView.class);
        target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
        target.ivQq = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'ivQq'", ImageView.class);
        target.ivWeibo = Utils.findRequiredViewAsType(source, R.id.iv_weibo, "field 'ivWeibo'", ImageView.class);
        target.tv_operation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'tv_operation'", TextView.class);
        target.tv_licence = Utils.findRequiredViewAsType(source, R.id.tv_licence, "field 'tv_licence'", TextView.class);
        target.tv_privacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tv_privacy'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginVerifyFragment target = this.target;
        // this.target is nulled before the fields are, so a second unbind always reaches this
        // check and throws. It does not null the fields again without notice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ntb = null;
        target.etPhone = null;
        target.etVerifyNum = null;
        target.tvSure = null;
        target.tvChangeType = null;
        target.ivWechat = null;
        target.ivQq = null;
        target.ivWeibo = null;
        target.tv_operation = null;
        target.tv_licence = null;
        target.tv_privacy = null;
    }
}
