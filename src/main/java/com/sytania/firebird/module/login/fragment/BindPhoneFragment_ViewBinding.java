/*
 * Connects BindPhoneFragment's view fields to the views of an inflated layout and clears them
 * again later. The constructor looks up each id in source and assigns the view to the matching
 * field. unbind reverses this and may be called only once per binding.
 */
package com.sytania.firebird.module.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.sytania.firebird.widget.NormalTitleBar;

public class BindPhoneFragment_ViewBinding implements Unbinder {
  private BindPhoneFragment target;

  @UiThread
  public BindPhoneFragment_ViewBinding(BindPhoneFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class; the quoted field name appears in that error.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tv_page_title = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tv_page_title'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.layoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'layoutPhone'", LinearLayout.class);
    target.etVerifyNum = Utils.findRequiredViewAsType(source, R.id.et_verify_num, "field 'etVerifyNum'", EditText.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.tvOperation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    target.layoutCodeWithOperation = Utils.findRequiredViewAsType(source, R.id.layout_code_with_operation, "field 'layoutCodeWithOperation'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneFragment target = this.target;
    // A second unbind call fails here, because the first call set target to null right below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the views, so they are not held after
    // the layout is gone.
    target.ntb = null;
    target.tv_page_title = null;
    target.tvSubTitle = null;
    target.etPhone = null;
    target.layoutPhone = null;
    target.etVerifyNum = null;
    target.tvSure = null;
    target.tvOperation = null;
    target.layoutCodeWithOperation = null;
  }
}
