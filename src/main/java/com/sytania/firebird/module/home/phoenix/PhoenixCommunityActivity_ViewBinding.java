/*
 * Links PhoenixCommunityActivity's ntb and mWebView fields to views inside a source view, which is
 * the window's decor view when none is given. Both lookups are required, so a missing id or wrong
 * view type fails while the binding is built. unbind clears both fields and may run only once.
 */
package com.sytania.firebird.module.home.phoenix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.sytania.firebird.widget.NormalTitleBar;

public class PhoenixCommunityActivity_ViewBinding implements Unbinder {
  private PhoenixCommunityActivity target;

  @UiThread
  public PhoenixCommunityActivity_ViewBinding(PhoenixCommunityActivity target) {
    // Uses the activity's decor view, so views from the activity's content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoenixCommunityActivity_ViewBinding(PhoenixCommunityActivity target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoenixCommunityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw instead of running again.
    this.target = null;

    target.ntb = null;
    target.mWebView = null;
  }
}
