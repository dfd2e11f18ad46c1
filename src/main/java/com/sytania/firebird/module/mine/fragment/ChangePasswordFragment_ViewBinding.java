/*
 * Connects ChangePasswordFragment's eight view fields to views under an inflated root view, and
 * clears them again. The constructor looks up each id and casts the view to the field's declared
 * type, failing when a required view is missing or has another type. unbind takes the target,
 * nulls the stored reference first and then every bound field. Because the reference is null
 * afterwards, a second unbind throws IllegalStateException rather than clearing twice.
 */
package com.sytania.firebird.module.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.sytania.firebird.widget.NormalTitleBar;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  @UiThread
  public ChangePasswordFragment_ViewBinding(ChangePasswordFragment target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tvCurPhone = Utils.findRequiredViewAsType(source, R.id.tv_cur_phone, "field 'tvCurPhone'", TextView.class);
    target.etVerifyNum = Utils.findRequiredViewAsType(source, R.id.et_verify_num, "field 'etVerifyNum'", EditText.class);
    target.tvOperation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    target.layoutCodeWithOperation = Utils.findRequiredViewAsType(source, R.id.layout_code_with_operation, "field 'layoutCodeWithOperation'", RelativeLayout.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.etRePassword = Utils.findRequiredViewAsType(source, R.id.et_re_password, "field 'etRePassword'", EditText.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the null check above catches any repeat call.
    this.target = null;

    target.ntb = null;
    target.tvCurPhone = null;
    target.etVerifyNum = null;
    target.tvOperation = null;
    target.layoutCodeWithOperation = null;
    target.etNewPassword = null;
    target.etRePassword = null;
    target.tvSure = null;
  }
}
