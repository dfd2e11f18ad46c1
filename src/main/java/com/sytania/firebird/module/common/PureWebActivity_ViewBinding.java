/*
 * Binds a PureWebActivity's container layout and title bar from its view tree into its fields, and
 * clears them on unbind.
 */
package com.sytania.firebird.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.sytania.firebird.widget.NormalTitleBar;

public class PureWebActivity_ViewBinding implements Unbinder {
  private PureWebActivity target;

  @UiThread
  public PureWebActivity_ViewBinding(PureWebActivity target) {
    // With no view given, the activity's whole decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PureWebActivity_ViewBinding(PureWebActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another type, naming the field in
    // the message.
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mLinearLayout'", LinearLayout.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PureWebActivity target = this.target;
    // Only one unbind is allowed. Because target is nulled first, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayout = null;
    target.ntb = null;
  }
}
