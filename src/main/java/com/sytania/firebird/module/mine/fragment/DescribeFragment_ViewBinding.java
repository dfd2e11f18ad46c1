/*
 * Binds the title bar and the signature text box of a DescribeFragment from source by id. unbind
 * nulls both fields and its fragment reference, so a second unbind throws IllegalStateException.
 */
package com.sytania.firebird.module.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.sytania.firebird.widget.NormalTitleBar;

public class DescribeFragment_ViewBinding implements Unbinder {
  private DescribeFragment target;

  @UiThread
  public DescribeFragment_ViewBinding(DescribeFragment target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    // et_describe must be an EditText or a subclass of it, or the lookup fails with an error
    // naming etDescribe.
    target.etDescribe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'etDescribe'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DescribeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.etDescribe = null;
  }
}
