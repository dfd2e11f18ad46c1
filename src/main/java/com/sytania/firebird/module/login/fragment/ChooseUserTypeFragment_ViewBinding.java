/*
 * Assigns ChooseUserTypeFragment's six view fields from an inflated layout and clears them again
 * on unbind. Each field is filled from the view with the matching id, and unbind may run only
 * once.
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

public class ChooseUserTypeFragment_ViewBinding implements Unbinder {
  private ChooseUserTypeFragment target;

  @UiThread
  public ChooseUserTypeFragment_ViewBinding(ChooseUserTypeFragment target, View source) {
    this.target = target;

    // A missing id, or a view of a different class, makes the lookup throw with an error naming
    // the quoted field.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
    target.iv_personal_verify = Utils.findRequiredViewAsType(source, R.id.iv_personal_verify, "field 'iv_personal_verify'", ImageView.class);
    target.iv_media_verify = Utils.findRequiredViewAsType(source, R.id.iv_media_verify, "field 'iv_media_verify'", ImageView.class);
    target.iv_org_verify = Utils.findRequiredViewAsType(source, R.id.iv_org_verify, "field 'iv_org_verify'", ImageView.class);
    target.iv_about = Utils.findRequiredViewAsType(source, R.id.iv_about, "field 'iv_about'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseUserTypeFragment target = this.target;
    // target is nulled right after this check, so any later unbind call ends here with the
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the fragment's hold on the views.
    target.ntb = null;
    target.tvPageTitle = null;
    target.iv_personal_verify = null;
    target.iv_media_verify = null;
    target.iv_org_verify = null;
    target.iv_about = null;
  }
}
