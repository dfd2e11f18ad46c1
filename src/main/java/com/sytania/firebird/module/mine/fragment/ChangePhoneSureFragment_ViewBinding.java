/*
 * Fills the eight @BindView fields of a ChangePhoneSureFragment from an inflated view and clears
 * them again. The constructor looks up each view by id under source and stores it on the fragment.
 * unbind nulls those same fields and its own reference, so the fragment no longer holds the views.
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

public class ChangePhoneSureFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; the null check in unbind depends on this.
   */
  private ChangePhoneSureFragment target;

  @UiThread
  public ChangePhoneSureFragment_ViewBinding(ChangePhoneSureFragment target, View source) {
    this.target = target;

    // Every id below must exist in the layout with a compatible view class, or the lookup fails
    // with an error naming the quoted field. For example, layout_phone must be a LinearLayout or a
    // subclass of it.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tvCurPhone = Utils.findRequiredViewAsType(source, R.id.tv_cur_phone, "field 'tvCurPhone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.layoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'layoutPhone'", LinearLayout.class);
    target.etVerifyNum = Utils.findRequiredViewAsType(source, R.id.et_verify_num, "field 'etVerifyNum'", EditText.class);
    target.tvOperation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    target.layoutCodeWithOperation = Utils.findRequiredViewAsType(source, R.id.layout_code_with_operation, "field 'layoutCodeWithOperation'", RelativeLayout.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneSureFragment target = this.target;
    // Throws instead of returning quietly, so a double unbind shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.tvCurPhone = null;
    target.etPhone = null;
    target.layoutPhone = null;
    target.etVerifyNum = null;
    target.tvOperation = null;
    target.layoutCodeWithOperation = null;
    target.tvSure = null;
  }
}
