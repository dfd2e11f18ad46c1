/*
 * Connects VerifySuccessFragment's three annotated views to the layout and releases them. The
 * constructor finds each id in source with a type check. Unbind clears the target reference before
 * nulling the fields.
 */
package com.sytania.firebird.module.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.sytania.firebird.widget.NormalTitleBar;

public class VerifySuccessFragment_ViewBinding implements Unbinder {
  private VerifySuccessFragment target;

  @UiThread
  public VerifySuccessFragment_ViewBinding(VerifySuccessFragment target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
    target.tv_complete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tv_complete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifySuccessFragment target = this.target;
    // A repeated unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.tvPageTitle = null;
    target.tv_complete = null;
  }
}
