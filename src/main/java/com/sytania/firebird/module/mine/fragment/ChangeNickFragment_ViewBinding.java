/*
 * Connects ChangeNickFragment's three view fields to views found under an inflated root view, and
 * clears them again. The constructor looks up each id and casts the view to the field's declared
 * type, failing when a view is missing or has another type. unbind nulls the stored target and
 * then the fields. Because the target is already null afterwards, a second unbind throws
 * IllegalStateException.
 */
package com.sytania.firebird.module.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.sytania.firebird.widget.NormalTitleBar;

public class ChangeNickFragment_ViewBinding implements Unbinder {
  private ChangeNickFragment target;

  @UiThread
  public ChangeNickFragment_ViewBinding(ChangeNickFragment target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.etNick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'etNick'", EditText.class);
    target.ivNickNameError = Utils.findRequiredViewAsType(source, R.id.ivNickNameError, "field 'ivNickNameError'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNickFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.etNick = null;
    target.ivNickNameError = null;
  }
}
