/*
 * Binds the dialog's two TextView fields by view id, and unbind clears them. Calling unbind a
 * second time throws, because the target reference is cleared on the first call.
 */
package com.sytania.firebird.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;

public class UserAgreeMentDialog_ViewBinding implements Unbinder {
  private UserAgreeMentDialog target;

  @UiThread
  public UserAgreeMentDialog_ViewBinding(UserAgreeMentDialog target, View source) {
    this.target = target;

    target.mAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'mAgree'", TextView.class);
    target.mAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement_secret, "field 'mAgreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAgreeMentDialog target = this.target;
    // The target is copied to a local before the field is nulled, so the two view fields can still
    // be cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAgree = null;
    target.mAgreement = null;
  }
}
