/*
 * Finds the fragment's list and refresh layout by id inside the given root view and writes them
 * into its fields. unbind later clears them. Binding throws if either id is missing or has the
 * wrong view type, and a second unbind throws because the target was already cleared.
 */
package com.sytania.firebird.module.home.zhuanti;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ZhuanTiFragment_ViewBinding implements Unbinder {
  private ZhuanTiFragment target;

  @UiThread
  public ZhuanTiFragment_ViewBinding(ZhuanTiFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhuanTiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
