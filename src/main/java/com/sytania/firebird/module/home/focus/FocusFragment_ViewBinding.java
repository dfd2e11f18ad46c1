/*
 * Binds the three view fields of FocusFragment to views in the given layout, and clears them again
 * in unbind.
 */
package com.sytania.firebird.module.home.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FocusFragment_ViewBinding implements Unbinder {
  private FocusFragment target;

  @UiThread
  public FocusFragment_ViewBinding(FocusFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all three.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.iv_discover = Utils.findRequiredViewAsType(source, R.id.iv_discover, "field 'iv_discover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusFragment target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.refreshLayout = null;
    target.iv_discover = null;
  }
}
