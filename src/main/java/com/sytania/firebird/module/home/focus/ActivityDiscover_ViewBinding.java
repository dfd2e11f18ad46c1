/*
 * Binds the title bar of an ActivityDiscover and clears it again. The one-argument constructor
 * searches the window's decor view; findRequiredViewAsType throws when R.id.ntb is missing or is
 * not a NormalTitleBar.
 */
package com.sytania.firebird.module.home.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.sytania.firebird.widget.NormalTitleBar;

public class ActivityDiscover_ViewBinding implements Unbinder {
  private ActivityDiscover target;

  @UiThread
  public ActivityDiscover_ViewBinding(ActivityDiscover target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityDiscover_ViewBinding(ActivityDiscover target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDiscover target = this.target;
    // unbind works only once, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
  }
}
