/*
 * Connects LoginPwdFragment's annotated fields to views in its layout and later detaches them. The
 * constructor looks up each id in source and assigns the typed view to the matching field, and
 * unbind sets every one of those fields back to null.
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

public class LoginPwdFragment_ViewBinding implements Unbinder {
  private LoginPwdFragment target;

  @UiThread
  public LoginPwdFragment_ViewBinding(LoginPwdFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if an id is absent or its view is not of
    // the requested class, so the layout must contain all eleven views.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.tvChangeType = Utils.findRequiredViewAsType(source, R.id.tv_change_type, "field 'tvChangeType'", TextView.class);
    target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    target.ivQq = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'ivQq'", ImageView.class);
    target.ivWeibo = Utils.findRequiredViewAsType(source, R.id.iv_weibo, "field 'ivWeibo'", ImageView.class);
    target.tv_operation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'tv_operation'", TextView.class);
    target.tv_licence = Utils.findRequiredViewAsType(source, R.id.tv_licence, "field 'tv_licence'", TextView.class);
    target.tv_privacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tv_privacy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPwdFragment target = this.target;
    // target is cleared before the fields are, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.etPhone = null;
    target.etPassword = null;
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
