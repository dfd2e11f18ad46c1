/*
 * Butter Knife binding for AwardDialog: the constructor finds the award layout, confirm text and
 * info icon by id inside the given view and stores them in the dialog's fields, and unbind clears
 * those fields again.
 */
package com.sytania.firebird.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.sytania.firebird.widget.FbAwardLayout;

public class AwardDialog_ViewBinding implements Unbinder {
  private AwardDialog target;

  @UiThread
  public AwardDialog_ViewBinding(AwardDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view found is of another type.
    target.layout_award = Utils.findRequiredViewAsType(source, R.id.layout_award, "field 'layout_award'", FbAwardLayout.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    target.iv_about = Utils.findRequiredViewAsType(source, R.id.iv_about, "field 'iv_about'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwardDialog target = this.target;
    // Unbinding twice throws, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_award = null;
    target.tv_sure = null;
    target.iv_about = null;
  }
}
