/*
 * Connects a ChangePhoneFragment to the views of its inflated layout and later disconnects it. The
 * constructor finds ten views under source by id and writes each into the matching fragment field.
 * unbind nulls the same ten fields and drops the fragment reference, so each binding can be
 * cleared only once.
 */
package com.sytania.firebird.module.mine.fragment;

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

public class ChangePhoneFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind. Null after that, which is how unbind
   * detects an already-cleared binding.
   */
  private ChangePhoneFragment target;

  @UiThread
  public ChangePhoneFragment_ViewBinding(ChangePhoneFragment target, View source) {
    this.target = target;

    // Each lookup searches source's view tree by id and casts the result to the given class. The
    // quoted text names the field in the error ButterKnife raises when the view is missing or of
    // another type, so a layout lacking any of these ids fails here rather than later with a null
    // field.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tvCurPhone = Utils.findRequiredViewAsType(source, R.id.tv_cur_phone, "field 'tvCurPhone'", TextView.class);
    target.etVerifyNum = Utils.findRequiredViewAsType(source, R.id.et_verify_num, "field 'etVerifyNum'", EditText.class);
    target.tvOperation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    target.layoutCodeWithOperation = Utils.findRequiredViewAsType(source, R.id.layout_code_with_operation, "field 'layoutCodeWithOperation'", RelativeLayout.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tvDescribe, "field 'tvDescribe'", TextView.class);
    target.llBindCurrentPhone = Utils.findRequiredViewAsType(source, R.id.llBindCurrentPhone, "field 'llBindCurrentPhone'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.llEditNewPhone = Utils.findRequiredViewAsType(source, R.id.llEditNewPhone, "field 'llEditNewPhone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneFragment target = this.target;
    // A second unbind call reaches this line and throws, because the first call already nulled the
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.tvCurPhone = null;
    target.etVerifyNum = null;
    target.tvOperation = null;
    target.layoutCodeWithOperation = null;
    target.tvSure = null;
    target.tvDescribe = null;
    target.llBindCurrentPhone = null;
    target.etPhone = null;
    target.llEditNewPhone = null;
  }
}
