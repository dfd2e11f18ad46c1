/*
 * Fills the article fragment's list and refresh-layout fields from the inflated view by id, and
 * clears them on unbind. The constructor runs when ButterKnife.bind is called in onCreateView.
 * findRequiredViewAsType throws if a view with that id is missing or of another type, so the
 * layout must contain both ids.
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

public class MyCollectionArticleFragment_ViewBinding implements Unbinder {
  private MyCollectionArticleFragment target;

  @UiThread
  public MyCollectionArticleFragment_ViewBinding(MyCollectionArticleFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionArticleFragment target = this.target;
    // The first unbind sets target to null, so a second call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
