/*
 * Finds the fragment's title bar and list by id inside the given root view and writes them into
 * its fields. unbind later clears them. Unlike the activity version, the caller must supply the
 * root view.
 */
package com.sytania.firebird.module.home.zhuanti;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.sytania.firebird.widget.NormalTitleBar;

public class FragmentSubjectDetail_ViewBinding implements Unbinder {
  private FragmentSubjectDetail target;

  @UiThread
  public FragmentSubjectDetail_ViewBinding(FragmentSubjectDetail target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks this id or it is not a NormalTitleBar.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.rvSubjectDetail = Utils.findRequiredViewAsType(source, R.id.rv_subject_detail, "field 'rvSubjectDetail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSubjectDetail target = this.target;
    // A second unbind throws, because the target was already cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.rvSubjectDetail = null;
  }
}
