/*
 * Assigns the fragment's recycler view and refresh layout from the inflated view, and clears both
 * again in unbind. The fragment calls unbind through the Unbinder it keeps.
 */
package com.sytania.firebird.module.mine.MyCollection.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCollectionActivityFragment_ViewBinding implements Unbinder {
  private MyCollectionActivityFragment target;

  @UiThread
  public MyCollectionActivityFragment_ViewBinding(MyCollectionActivityFragment target,
      View source) {
    this.target = target;

    // The lookup fails if the view is missing or is not of the requested type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionActivityFragment target = this.target;
    // The target is set to null before the fields are cleared, so the bindings can be cleared only
    // once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
