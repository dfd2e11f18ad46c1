/*
 * Assigns WelcomeFragment's four annotated views from the source layout and clears them on unbind.
 * Each lookup checks both that the id exists and that the view has the expected type, naming the
 * field in its error.
 */
package com.sytania.firebird.module.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.sytania.firebird.widget.NormalTitleBar;

public class WelcomeFragment_ViewBinding implements Unbinder {
  private WelcomeFragment target;

  @UiThread
  public WelcomeFragment_ViewBinding(WelcomeFragment target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
    target.ivRuzhu = Utils.findRequiredViewAsType(source, R.id.iv_ruzhu, "field 'ivRuzhu'", ImageView.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the guard above catch any second call.
    this.target = null;

    target.ntb = null;
    target.tvPageTitle = null;
    target.ivRuzhu = null;
    target.tvSkip = null;
  }
}
